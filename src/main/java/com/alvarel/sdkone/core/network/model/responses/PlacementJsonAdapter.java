/*
 * Converts between a JSON object holding six placement lists and a Placement. The constructor asks
 * the given Moshi for one list adapter per placement kind, and fromJson and toJson both send each
 * JSON key through those adapters; the rewarded adapter serves both "rewardeds" and
 * "rewarded_inters". While reading, a bit mask records which keys arrived. When all six did,
 * Placement is built directly; otherwise a constructor that also takes the mask is found by
 * reflection, stored in a field and reused on later reads.
 */
package com.alvarel.sdkone.core.network.model.responses;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.util.List;
import java.util.Objects;

import l.s.o_2;
import l.x.b.k_2;

public final class PlacementJsonAdapter extends JsonAdapter {

    /**
     * Key order here fixes the index selectName returns: 0 for natives through 5 for app_opens.
     * These indices match the switch cases in fromJson and the mask bits 1, 2, 4, 8, 16 and 32.
     */
    public final JsonReader.Options options;
    public final JsonAdapter<List<NativePlacement>> nativesAdapter;
    public final JsonAdapter<List<BannerPlacement>> bannersAdapter;
    public final JsonAdapter<List<InterstitialPlacementConfig>> interstitialsAdapter;
    public final JsonAdapter<List<RewardedPlacementConfig>> rewardedAdapter;
    public final JsonAdapter<List<AppOpenPlacementConfig>> appOpensAdapter;

    /**
     * Looked up on the first read that lacks at least one key and reused afterwards; volatile so a
     * value stored by one thread is visible to others.
     */
    public volatile Constructor<Placement> placementConstructor;

    public PlacementJsonAdapter(Moshi moshi) {
        super();
        k_2.f(moshi, "");
        JsonReader.Options options = JsonReader.Options.of("natives", "banners", "inters", "rewardeds", "rewarded_inters", "app_opens");
        k_2.e(options, "");
        this.options = options;
        ParameterizedType nativeListType = Types.newParameterizedType(List.class, NativePlacement.class);
        o_2 annotations = o_2.a;
        JsonAdapter<List<NativePlacement>> adapter = moshi.adapter(nativeListType, annotations, "nativeConfigs");
        k_2.e(adapter, "");
        this.nativesAdapter = adapter;
        JsonAdapter adapter2 = moshi.adapter(Types.newParameterizedType(List.class, BannerPlacement.class), annotations, "bannerConfigs");
        k_2.e(adapter2, "");
        this.bannersAdapter = adapter2;
        JsonAdapter adapter3 = moshi.adapter(Types.newParameterizedType(List.class, InterstitialPlacementConfig.class), annotations, "interstitialConfigs");
        k_2.e(adapter3, "");
        this.interstitialsAdapter = adapter3;
        // This one adapter is used for two keys, "rewardeds" and "rewarded_inters", since both
        // hold lists of RewardedPlacementConfig.
        JsonAdapter adapter4 = moshi.adapter(Types.newParameterizedType(List.class, RewardedPlacementConfig.class), annotations, "rewardedConfigs");
        k_2.e(adapter4, "");
        this.rewardedAdapter = adapter4;
        JsonAdapter adapter5 = moshi.adapter(Types.newParameterizedType(List.class, AppOpenPlacementConfig.class), annotations, "appOpenConfigs");
        k_2.e(adapter5, "");
        this.appOpensAdapter = adapter5;
    }

    public Object fromJson(JsonReader jsonReader) {
        try {
            k_2.f(jsonReader, "");

            List list = null;
            List list2 = null;
            List list3 = null;
            List list4 = null;
            List list5 = null;
            List list6 = null;
            // Starts with every bit set. Each key that is read clears its own bit, so after the
            // loop the six low bits show which keys were missing.
            int mask = -1;

            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                switch (jsonReader.selectName(this.options)) {
                    // Names not in the options are skipped together with their value, so extra
                    // fields in the payload do not fail the read.
                    case -1:
                        jsonReader.skipName();
                        jsonReader.skipValue();
                        break;
                    case 0:
                        // A repeated key overwrites the earlier list and clears the same bit
                        // again. A JSON null throws at once instead of leaving the list unset.
                        list = this.nativesAdapter.fromJson(jsonReader);
                        if (list != null) {
                            mask &= ~1;
                            break;
                        } else {
                            JsonDataException unexpectedNull = Util.unexpectedNull("nativeConfigs", "natives", jsonReader);
                            k_2.e(unexpectedNull, "");
                            throw unexpectedNull;
                        }
                    case 1:
                        list2 = this.bannersAdapter.fromJson(jsonReader);
                        if (list2 != null) {
                            mask &= ~2;
                            break;
                        } else {
                            JsonDataException unexpectedNull = Util.unexpectedNull("bannerConfigs", "banners", jsonReader);
                            k_2.e(unexpectedNull, "");
                            throw unexpectedNull;
                        }
                    case 2:
                        list3 = this.interstitialsAdapter.fromJson(jsonReader);
                        if (list3 != null) {
                            mask &= ~4;
                            break;
                        } else {
                            JsonDataException unexpectedNull = Util.unexpectedNull("interstitialConfigs", "inters", jsonReader);
                            k_2.e(unexpectedNull, "");
                            throw unexpectedNull;
                        }
                    case 3:
                        list4 = this.rewardedAdapter.fromJson(jsonReader);
                        if (list4 != null) {
                            mask &= ~8;
                            break;
                        } else {
                            JsonDataException unexpectedNull = Util.unexpectedNull("rewardedConfigs", "rewardeds", jsonReader);
                            k_2.e(unexpectedNull, "");
                            throw unexpectedNull;
                        }
                    case 4:
                        // Read with the same adapter as case 3. The error for a null value names
                        // the property rewardedInterConfig.
                        list5 = this.rewardedAdapter.fromJson(jsonReader);
                        if (list5 != null) {
                            mask &= ~16;
                            break;
                        } else {
                            JsonDataException unexpectedNull = Util.unexpectedNull("rewardedInterConfig", "rewarded_inters", jsonReader);
                            k_2.e(unexpectedNull, "");
                            throw unexpectedNull;
                        }
                    case 5:
                        list6 = this.appOpensAdapter.fromJson(jsonReader);
                        if (list6 != null) {
                            mask &= ~32;
                            break;
                        } else {
                            JsonDataException unexpectedNull = Util.unexpectedNull("appOpenConfigs", "app_opens", jsonReader);
                            k_2.e(unexpectedNull, "");
                            throw unexpectedNull;
                        }
                }
            }
            jsonReader.endObject();
            // -1 with its six low bits cleared is -64, so this branch runs only when every key was
            // read. For example, a payload lacking "banners" keeps bit 2 set, which gives mask -62
            // and sends the read to the reflective path below.
            if (mask == -64) {
                k_2.c(list);
                k_2.c(list2);
                k_2.c(list3);
                k_2.c(list4);
                k_2.c(list5);
                k_2.c(list6);
                return new Placement(list, list2, list3, list4, list5, list6);
            }
            Constructor constructor = this.placementConstructor;
            if (constructor == null) {
                // The signature is six lists, the int mask and the marker type. Lists whose bit is
                // still set are passed as null, and the mask tells that constructor which slots
                // were not supplied.
                constructor = Placement.class.getDeclaredConstructor(List.class, List.class, List.class, List.class, List.class, List.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                this.placementConstructor = constructor;
                k_2.e(constructor, "");
            }
            // The boxed mask fills the int parameter, and the trailing null fills the marker slot.
            Object instance = constructor.newInstance(list, list2, list3, list4, list5, list6, Integer.valueOf(mask), null);
            k_2.e(instance, "");
            return (Placement) instance;
        } catch (Throwable thrown) {
            // JsonDataException and reflection failures propagate unwrapped, even though fromJson
            // declares no checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    public void toJson(JsonWriter jsonWriter, Object obj) throws IOException {
        Placement placement = (Placement) obj;
        k_2.f(jsonWriter, "");
        // A null Placement is rejected here; callers that need to write null must wrap this
        // adapter with nullSafe.
        Objects.requireNonNull(placement, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        jsonWriter.beginObject();
        // Keys are written with the same names used by the read options, so this output can be
        // read back by fromJson.
        jsonWriter.name("natives");
        this.nativesAdapter.toJson(jsonWriter, placement.getNativeConfigs());
        jsonWriter.name("banners");
        this.bannersAdapter.toJson(jsonWriter, placement.getBannerConfigs());
        jsonWriter.name("inters");
        this.interstitialsAdapter.toJson(jsonWriter, placement.getInterstitialConfigs());
        jsonWriter.name("rewardeds");
        this.rewardedAdapter.toJson(jsonWriter, placement.getRewardedConfigs());
        jsonWriter.name("rewarded_inters");
        this.rewardedAdapter.toJson(jsonWriter, placement.getRewardedInterConfig());
        jsonWriter.name("app_opens");
        this.appOpensAdapter.toJson(jsonWriter, placement.getAppOpenConfigs());
        jsonWriter.endObject();
    }

    public String toString() {
        k_2.e("GeneratedJsonAdapter(Placement)", "");
        return "GeneratedJsonAdapter(Placement)";
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
