/*
 * Converts AdRewardSignal objects to and from JSON objects with the keys ts, status, partner, pid
 * and rid, using Moshi. Its adapters and key table are made once at construction and shared by
 * every read and write. fromJson gathers values by key, then either calls the public constructor
 * or, when ts or status was absent, a defaults constructor found by reflection and cached in
 * constructorRef. toJson writes all five keys, and errors from reading are rethrown unchanged
 * through sneakyThrow.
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

public final class AdRewardSignalJsonAdapter extends JsonAdapter {
   /**
    * Index order here is the case order in fromJson: ts 0, status 1, partner 2, pid 3, rid 4.
    */
   public final JsonReader.Options options;
   /**
    * Only ts uses the long adapter; the four String keys share stringAdapter.
    */
   public final JsonAdapter<Long> longAdapter;
   public final JsonAdapter<String> stringAdapter;
   /**
    * Cached after the first reflective lookup so later reads that lack ts or status skip
    * getDeclaredConstructor. volatile makes the cached value visible to other threads.
    */
   public volatile Constructor<AdRewardSignal> constructorRef;

   public AdRewardSignalJsonAdapter(Moshi moshi) {
      super();
      JsonReader.Options of = JsonReader.Options.of(new String[]{"ts", "status", "partner", "pid", "rid"});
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
         // Dummy 0 passed to the defaults constructor when ts is absent; bit 0 of mask, left set,
         // makes that constructor use the default instead.
         Long ts = 0L;
         reader.beginObject();
         // Bits 0 and 1 stand for the defaulted ts and status parameters; -4 means both were read.
         int mask = -1;
         String status = null;
         String partner = null;
         String placementId = null;
         String requestId = null;

         while (reader.hasNext()) {
            switch (reader.selectName(this.options)) {
               // Unrecognised keys and their values are consumed and ignored.
               case -1:
                  reader.skipName();
                  reader.skipValue();
                  break;
               case 0:
                  // Repeated keys overwrite, while an explicit null for any key throws at once
                  // instead of counting as absent.
                  ts = this.longAdapter.fromJson(reader);
                  if (ts == null) {
                     throw Util.unexpectedNull("ts", "ts", reader);
                  }

                  // mask goes -1 to -2 here, and to -4 once status is also read.
                  mask &= -2;
                  break;
               case 1:
                  status = this.stringAdapter.fromJson(reader);
                  if (status == null) {
                     throw Util.unexpectedNull("status", "status", reader);
                  }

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
               default:
                  break;
            }
         }

         reader.endObject();
         // Both defaulted keys were read, so the public constructor is called directly. The checks
         // stop at the first missing key, in the order partner, pid, rid.
         if (mask == -4) {
            long tsValue = ts;
            if (partner == null) {
               throw Util.missingProperty("partner", "partner", reader);
            } else if (placementId == null) {
               throw Util.missingProperty("placementId", "pid", reader);
            } else if (requestId == null) {
               throw Util.missingProperty("requestId", "rid", reader);
            } else {
               return new AdRewardSignal(tsValue, status, partner, placementId, requestId);
            }
         } else {
            // Example: input without ts or status leaves mask at -1, both bits set, so the
            // constructor uses defaults for both, and ts's 0 and status's null are placeholders
            // only.
            Constructor<AdRewardSignal> constructor = this.constructorRef;
            if (constructor == null) {
               // Looks up the constructor taking the five properties, an int mask and the marker
               // type; a mismatch with AdRewardSignal's properties makes this throw, and the error
               // escapes through sneakyThrow.
               constructor = AdRewardSignal.class.getDeclaredConstructor(new Class[]{Long.TYPE, String.class, String.class, String.class, String.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER});
               this.constructorRef = constructor;
            }

            // Slots 0 to 4 hold the properties, 5 the mask and 6 a null for the marker. The nested
            // checks fill slots 2 to 4 one by one and stop at the first missing key.
            Object[] args = new Object[]{ts, status, null, null, null, mask, null};
            if (partner == null) {
               throw Util.missingProperty("partner", "partner", reader);
            } else {
               args[2] = partner;
               if (placementId == null) {
                  throw Util.missingProperty("placementId", "pid", reader);
               } else {
                  args[3] = placementId;
                  if (requestId == null) {
                     throw Util.missingProperty("requestId", "rid", reader);
                  } else {
                     args[4] = requestId;
                     return constructor.newInstance(args);
                  }
               }
            }
         }
      } catch (Throwable thrown) {
         // Any exception, checked or not, leaves fromJson as it was thrown, including
         // InvocationTargetException from newInstance.
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public final void toJson(JsonWriter writer, Object value) throws IOException {
      AdRewardSignal signal = (AdRewardSignal) value;
      // Null values are rejected before anything is written, so output never holds a partial
      // object.
      Objects.requireNonNull(signal, "value_ was null! Wrap in .nullSafe() to write nullable values.");
      // All five keys are written in table order, pid and rid coming from getPid and getRid.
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
      writer.endObject();
   }

   @Override
   public final String toString() {
      return "GeneratedJsonAdapter(AdRewardSignal)";
   }

   // Rethrows any throwable, checked ones included, without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
