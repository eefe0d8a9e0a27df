/*
 * Converts the nine-key ad configuration JSON object to and from AppAdConfig using Moshi. The
 * constructor resolves one delegate adapter per value type, and fromJson and toJson route each key
 * through those delegates in the order of the options table. While reading, fromJson clears one
 * bit of an int mask for each optional property it sees; cache and units never clear a bit and
 * must always be present. Once the object closes, the mask decides between calling the public
 * constructor directly and calling a reflectively found constructor that receives the mask, which
 * is cached in constructorCache for later calls.
 */
package com.alvarel.sdkone.core.network.model.responses;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;

import ads.sdk.core.mediation.config.model.types.AdType;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class AppAdConfigJsonAdapter extends JsonAdapter {

    /**
     * Key names in the order fromJson's switch expects: selectName returns 0 for cache through 8
     * for unit_config, so reordering these without renumbering the cases binds values to the wrong
     * properties.
     */
    public final JsonReader.Options options;
    public final JsonAdapter<Cache> cacheAdapter;
    /**
     * Shared by cold_load_timeout, load_timeout and banner_load_interval, since all three are
     * primitive longs.
     */
    public final JsonAdapter<Long> longAdapter;
    public final JsonAdapter<List<AdType>> listOfPrefetchOrderEntryAdapter;
    public final JsonAdapter<Strategy> strategyAdapter;
    public final JsonAdapter<Map<String, FloatUnit>> mapOfStringFloatUnitAdapter;
    /**
     * Reads the single object stored under the placements key; unit_config uses a map of the same
     * Placement type.
     */
    public final JsonAdapter<Placement> placementAdapter;
    public final JsonAdapter<Map<String, Placement>> mapOfStringPlacementAdapter;

    /**
     * Filled on the first fromJson call that needs the mask-taking constructor; volatile so a
     * lookup stored by one thread is visible to reads on others.
     */
    public volatile Constructor<AppAdConfig> constructorCache;

    public AppAdConfigJsonAdapter(Moshi moshi) {
        JsonReader.Options options = JsonReader.Options.of("cache", "cold_load_timeout", "load_timeout", "prefetch_order",
                "banner_load_interval", "strategy", "units", "placements", "unit_config");
        this.options = options;
        Class cls = Long.TYPE;
        Set<Annotation> annotations = Collections.emptySet();
        JsonAdapter adapter = moshi.adapter(Cache.class, annotations, "cache");
        this.cacheAdapter = adapter;
        JsonAdapter adapter2 = moshi.adapter(cls, annotations, "coldLoadTimeout");
        this.longAdapter = adapter2;
        JsonAdapter adapter3 = moshi.adapter(Types.newParameterizedType(List.class, AdType.class), annotations, "prefetchOrder");
        this.listOfPrefetchOrderEntryAdapter = adapter3;
        JsonAdapter adapter4 = moshi.adapter(Strategy.class, annotations, "strategy");
        this.strategyAdapter = adapter4;
        JsonAdapter adapter5 = moshi.adapter(Types.newParameterizedType(Map.class, String.class, FloatUnit.class), annotations, "units");
        this.mapOfStringFloatUnitAdapter = adapter5;
        JsonAdapter adapter6 = moshi.adapter(Placement.class, annotations, "placement");
        this.placementAdapter = adapter6;
        JsonAdapter adapter7 = moshi.adapter(Types.newParameterizedType(Map.class, String.class, Placement.class), annotations, "unitConfig");
        this.mapOfStringPlacementAdapter = adapter7;
    }

    @Override
    public final Object fromJson(JsonReader reader) throws IOException {
        reader.beginObject();
        // Presence mask, starting with every bit set. Each optional property clears its own bit
        // when read: bit 1 cold_load_timeout, 2 load_timeout, 3 prefetch_order, 4
        // banner_load_interval, 5 strategy, 7 placements, 8 unit_config; bits 0 and 6, for cache
        // and units, are never cleared.
        int i = -1;
        Cache cache = null;
        // These zero and null starting values only reach the object through the reflective path,
        // where the bits still set in i mark them as absent.
        long coldLoadTimeout = 0;
        long loadTimeout = 0;
        Map units = null;
        Placement placement = null;
        Map unitConfig = null;
        long bannerLoadInterval = 0;
        List prefetchOrder = null;
        Strategy strategy = null;
        while (true) {
            if (!reader.hasNext()) {
                reader.endObject();
                // every property with a default value was present, so the primary constructor is used
                if (i == -447) {
                    // cache and units are required; a missing one throws a JsonDataException
                    // naming both the property and its JSON key.
                    if (cache == null) {
                        throw Util.missingProperty("cache", "cache", reader);
                    }
                    if (units == null) {
                        throw Util.missingProperty("units", "units", reader);
                    }
                    return new AppAdConfig(cache, coldLoadTimeout, loadTimeout, prefetchOrder, bannerLoadInterval, strategy, units, placement, unitConfig);
                }
                // Reached when at least one optional key was absent. For example, an object with
                // only cache, units and load_timeout leaves i = -1 & -5 = -5, and that -5 is
                // passed as the mask argument.
                try {
                    Constructor<AppAdConfig> constructor = this.constructorCache;
                    if (constructor == null) {
                        // Looks up the constructor whose last two parameters are the int mask and
                        // Moshi's marker class; storing it lets later calls skip the lookup.
                        constructor = AppAdConfig.class.getDeclaredConstructor(Cache.class, Long.TYPE, Long.TYPE, List.class, Long.TYPE, Strategy.class, Map.class, Placement.class, Map.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                        this.constructorCache = constructor;
                    }
                    // Nine property values, then the mask, then null for the marker parameter,
                    // matching the parameter list looked up above.
                    Object[] objArr = new Object[11];
                    // missingProperty is a JsonDataException rather than a
                    // ReflectiveOperationException, so it passes through the catch below
                    // unchanged.
                    if (cache == null) {
                        throw Util.missingProperty("cache", "cache", reader);
                    }
                    objArr[0] = cache;
                    objArr[1] = coldLoadTimeout;
                    objArr[2] = loadTimeout;
                    objArr[3] = prefetchOrder;
                    objArr[4] = bannerLoadInterval;
                    objArr[5] = strategy;
                    if (units == null) {
                        throw Util.missingProperty("units", "units", reader);
                    }
                    objArr[6] = units;
                    objArr[7] = placement;
                    objArr[8] = unitConfig;
                    objArr[9] = Integer.valueOf(i);
                    objArr[10] = null;
                    AppAdConfig newInstance = constructor.newInstance(objArr);
                    return newInstance;
                } catch (ReflectiveOperationException e) {
                    // Reflection failures are rethrown as they are, without being wrapped in
                    // another exception.
                    throw sneakyThrow(e);
                }
            }
            // Unknown keys are skipped along with their values; a repeated known key overwrites
            // the earlier value and its mask bit stays cleared.
            switch (reader.selectName(this.options)) {
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                // An explicit JSON null for any known key throws unexpectedNull, even for optional
                // keys, so null can't be used to ask for a default.
                case 0:
                    cache = this.cacheAdapter.fromJson(reader);
                    if (cache != null) {
                        break;
                    } else {
                        throw Util.unexpectedNull("cache", "cache", reader);
                    }
                case 1:
                    Long coldLoadTimeoutValue = this.longAdapter.fromJson(reader);
                    if (coldLoadTimeoutValue != null) {
                        coldLoadTimeout = coldLoadTimeoutValue.longValue();
                        // -3 is ~2, clearing bit 1; each later optional case clears its bit n with
                        // ~(1 << n) in the same way.
                        i &= -3;
                        break;
                    } else {
                        throw Util.unexpectedNull("coldLoadTimeout", "cold_load_timeout", reader);
                    }
                case 2:
                    Long loadTimeoutValue = this.longAdapter.fromJson(reader);
                    if (loadTimeoutValue != null) {
                        loadTimeout = loadTimeoutValue.longValue();
                        i &= -5;
                        break;
                    } else {
                        throw Util.unexpectedNull("loadTimeout", "load_timeout", reader);
                    }
                case 3:
                    List prefetchOrderValue = this.listOfPrefetchOrderEntryAdapter.fromJson(reader);
                    if (prefetchOrderValue != null) {
                        prefetchOrder = prefetchOrderValue;
                        i &= -9;
                        break;
                    } else {
                        throw Util.unexpectedNull("prefetchOrder", "prefetch_order", reader);
                    }
                case 4:
                    Long bannerLoadIntervalValue = this.longAdapter.fromJson(reader);
                    if (bannerLoadIntervalValue != null) {
                        bannerLoadInterval = bannerLoadIntervalValue.longValue();
                        i &= -17;
                        break;
                    } else {
                        throw Util.unexpectedNull("bannerLoadInterval", "banner_load_interval", reader);
                    }
                case 5:
                    Strategy strategyValue = this.strategyAdapter.fromJson(reader);
                    if (strategyValue != null) {
                        strategy = strategyValue;
                        i &= -33;
                        break;
                    } else {
                        throw Util.unexpectedNull("strategy", "strategy", reader);
                    }
                case 6:
                    Map unitsValue = this.mapOfStringFloatUnitAdapter.fromJson(reader);
                    if (unitsValue != null) {
                        // units clears no bit because it has no default; its presence is checked
                        // only by the null test after the loop.
                        units = unitsValue;
                        break;
                    } else {
                        throw Util.unexpectedNull("units", "units", reader);
                    }
                case 7:
                    Placement placementValue = this.placementAdapter.fromJson(reader);
                    if (placementValue != null) {
                        placement = placementValue;
                        // -129 is ~128, skipping bit 6, which belongs to units.
                        i &= -129;
                        break;
                    } else {
                        throw Util.unexpectedNull("placement", "placements", reader);
                    }
                case 8:
                    Map unitConfigValue = this.mapOfStringPlacementAdapter.fromJson(reader);
                    if (unitConfigValue != null) {
                        unitConfig = unitConfigValue;
                        i &= -257;
                        break;
                    } else {
                        throw Util.unexpectedNull("unitConfig", "unit_config", reader);
                    }
            }
        }
    }

    @Override
    public final void toJson(JsonWriter writer, Object value) throws IOException {
        AppAdConfig appAdConfig = (AppAdConfig) value;
        Objects.requireNonNull(appAdConfig, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        // All nine keys are written every time, in the options order, whichever ones were absent
        // when the object was read.
        writer.beginObject();
        writer.name("cache");
        this.cacheAdapter.toJson(writer, appAdConfig.getCache());
        writer.name("cold_load_timeout");
        this.longAdapter.toJson(writer, Long.valueOf(appAdConfig.getColdLoadTimeout()));
        writer.name("load_timeout");
        this.longAdapter.toJson(writer, Long.valueOf(appAdConfig.getLoadTimeout()));
        writer.name("prefetch_order");
        this.listOfPrefetchOrderEntryAdapter.toJson(writer, appAdConfig.getPrefetchOrder());
        writer.name("banner_load_interval");
        this.longAdapter.toJson(writer, Long.valueOf(appAdConfig.getBannerLoadInterval()));
        writer.name("strategy");
        this.strategyAdapter.toJson(writer, appAdConfig.getStrategy());
        writer.name("units");
        this.mapOfStringFloatUnitAdapter.toJson(writer, appAdConfig.getUnits());
        writer.name("placements");
        this.placementAdapter.toJson(writer, appAdConfig.getPlacement());
        writer.name("unit_config");
        this.mapOfStringPlacementAdapter.toJson(writer, appAdConfig.getUnitConfig());
        writer.endObject();
    }

    @Override
    public final String toString() {
        return "GeneratedJsonAdapter(AppAdConfig)";
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable propagates without a
        // throws clause; the RuntimeException return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
