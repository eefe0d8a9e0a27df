/*
 * Converts AdInvalidSignal objects to and from JSON objects with the keys ts, status, partner,
 * pid, rid, error and latency, using Moshi. Construction prepares the key table and two shared
 * value adapters. fromJson reads keys in any order into locals, then builds the object through the
 * public constructor when both ts and status were present. Otherwise it uses a reflectively found
 * defaults constructor, cached in constructorRef, with a bit mask marking the absent keys. toJson
 * emits all seven keys, and read errors propagate unchanged via sneakyThrow.
 */
package com.alvarel.sdkone.core.signals;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.util.Collections;
import java.util.Objects;
import java.util.Set;

public final class AdInvalidSignalJsonAdapter extends JsonAdapter {
   /**
    * selectName returns an index into this array, and the switch in fromJson relies on that index:
    * error is case 5 and latency is case 6.
    */
   public final JsonReader.Options options;
   /**
    * ts and latency share the long adapter; status, partner, pid, rid and error share the String
    * adapter.
    */
   public final JsonAdapter<Long> longAdapter;
   public final JsonAdapter<String> stringAdapter;
   /**
    * Looked up at most once per adapter in normal use, on the first object missing ts or status,
    * then reused. volatile publishes it across threads.
    */
   public volatile Constructor<AdInvalidSignal> constructorRef;

   public AdInvalidSignalJsonAdapter(Moshi moshi) {
      super();
      JsonReader.Options of = JsonReader.Options.of(new String[]{"ts", "status", "partner", "pid", "rid", "error", "latency"});
      this.options = of;
      Set<Annotation> emptySet = Collections.emptySet();
      JsonAdapter<Long> longAdapter = moshi.adapter(Long.TYPE, emptySet, "ts");
      this.longAdapter = longAdapter;
      JsonAdapter<String> stringAdapter = moshi.adapter(String.class, emptySet, "status");
      this.stringAdapter = stringAdapter;
   }

   @Override
   public final Object fromJson(JsonReader reader) {
      try {
         // Starts at 0 only so the reflective call has a value to pass; when ts is missing, the
         // set bit 0 makes the constructor replace it with its default.
         Long ts = 0L;
         reader.beginObject();
         // Bits 0 and 1 stand for the defaulted ts and status parameters; -4 means both were read.
         int mask = -1;
         Long latency = null;
         String status = null;
         String partner = null;
         String placementId = null;
         String requestId = null;
         String error = null;

         while (reader.hasNext()) {
            switch (reader.selectName(this.options)) {
               // A name not in the table returns -1; both the name and its value are skipped, so
               // unknown fields are tolerated.
               case -1:
                  reader.skipName();
                  reader.skipValue();
                  break;
               case 0:
                  // Each key may appear more than once, and the last value wins. A JSON null for
                  // any key fails immediately with unexpectedNull.
                  ts = this.longAdapter.fromJson(reader);
                  if (ts == null) {
                     throw Util.unexpectedNull("ts", "ts", reader);
                  }

                  mask &= -2;
                  break;
               case 1:
                  status = this.stringAdapter.fromJson(reader);
                  if (status == null) {
                     throw Util.unexpectedNull("status", "status", reader);
                  }

                  // Clears bit 1 to mark status as read: from -1 this gives -3, and after ts also
                  // gives -4.
                  mask &= -3;
                  break;
               case 2:
                  partner = this.stringAdapter.fromJson(reader);
                  if (partner == null) {
                     throw Util.unexpectedNull("partner", "partner", reader);
                  }
                  break;
               case 3:
                  placementId = this.stringAdapter.fromJson(reader);
                  if (placementId == null) {
                     throw Util.unexpectedNull("placementId", "pid", reader);
                  }
                  break;
               case 4:
                  requestId = this.stringAdapter.fromJson(reader);
                  if (requestId == null) {
                     throw Util.unexpectedNull("requestId", "rid", reader);
                  }
                  break;
               case 5:
                  error = this.stringAdapter.fromJson(reader);
                  if (error == null) {
                     throw Util.unexpectedNull("error", "error", reader);
                  }
                  break;
               case 6:
                  latency = this.longAdapter.fromJson(reader);
                  if (latency == null) {
                     throw Util.unexpectedNull("latency", "latency", reader);
                  }
                  break;
               default:
                  break;
            }
         }

         reader.endObject();
         // -4 means only bits 0 and 1 were cleared, the only bits this method ever touches, so no
         // defaults are needed. The five required keys are then checked in order partner, pid,
         // rid, error, latency.
         if (mask == -4) {
            long tsValue = ts;
            if (partner == null) {
               throw Util.missingProperty("partner", "partner", reader);
            }

            if (placementId == null) {
               throw Util.missingProperty("placementId", "pid", reader);
            }

            if (requestId == null) {
               throw Util.missingProperty("requestId", "rid", reader);
            }

            if (error == null) {
               throw Util.missingProperty("error", "error", reader);
            }

            if (latency == null) {
               throw Util.missingProperty("latency", "latency", reader);
            }

            long latencyValue = latency;
            return new AdInvalidSignal(tsValue, status, partner, placementId, requestId, error, latencyValue);
         }

         // Example: an object with status but no ts ends with mask = -3, so this branch runs and
         // the cached constructor fills in ts.
         Constructor<AdInvalidSignal> constructor = this.constructorRef;
         if (constructor == null) {
            // The parameter list is the seven properties, an int mask and the marker type; it must
            // match AdInvalidSignal's declared properties, or getDeclaredConstructor throws.
            constructor = AdInvalidSignal.class.getDeclaredConstructor(new Class[]{Long.TYPE, String.class, String.class, String.class, String.class, String.class, Long.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER});
            this.constructorRef = constructor;
         }

         // Nine slots: properties in declaration order at 0 to 6, the mask at 7, and null for the
         // marker at 8.
         Object[] args = new Object[]{ts, status, null, null, null, null, null, mask, null};
         if (partner == null) {
            throw Util.missingProperty("partner", "partner", reader);
         }

         args[2] = partner;
         if (placementId == null) {
            throw Util.missingProperty("placementId", "pid", reader);
         }

         args[3] = placementId;
         if (requestId == null) {
            throw Util.missingProperty("requestId", "rid", reader);
         }

         args[4] = requestId;
         if (error == null) {
            throw Util.missingProperty("error", "error", reader);
         }

         args[5] = error;
         if (latency == null) {
            throw Util.missingProperty("latency", "latency", reader);
         }

         // latency is unboxed and reboxed as a long for the long parameter; all slots are now
         // filled.
         args[6] = latency.longValue();
         return constructor.newInstance(args);
      } catch (Throwable thrown) {
         // Reflection and data errors alike are rethrown as they are, without wrapping, even
         // though fromJson declares no checked exceptions.
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public final void toJson(JsonWriter writer, Object value) throws IOException {
      AdInvalidSignal signal = (AdInvalidSignal) value;
      // Fails fast on null, because the writes below call getters on the value.
      Objects.requireNonNull(signal, "value_ was null! Wrap in .nullSafe() to write nullable values.");
      // Writes every property unconditionally, in the same order as the key table, so output
      // always contains all seven keys.
      writer.beginObject();
      writer.name("ts");
      this.longAdapter.toJson(writer, (Long)signal.getTimestamp());
      writer.name("status");
      this.stringAdapter.toJson(writer, signal.getStatus());
      writer.name("partner");
      this.stringAdapter.toJson(writer, signal.getPartner());
      writer.name("pid");
      this.stringAdapter.toJson(writer, signal.getPid());
      writer.name("rid");
      this.stringAdapter.toJson(writer, signal.getRid());
      writer.name("error");
      this.stringAdapter.toJson(writer, signal.getError());
      writer.name("latency");
      this.longAdapter.toJson(writer, (Long)signal.getLatency());
      writer.endObject();
   }

   @Override
   public final String toString() {
      // Text used when the adapter is printed, e.g. in Moshi error messages or logs.
      return "GeneratedJsonAdapter(AdInvalidSignal)";
   }

   // Rethrows any throwable, checked ones included, without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
