/*
 * Sets up a one-table SQLite store for batched events, with a text payload, integer status,
 * created_at, updated_at and retry_count columns, and an auto-increment id. d(config) gives
 * config.c.a a callback object that creates the table, drops it, runs the registered callbacks,
 * and checks that the table on disk matches an expected column layout, reporting both layouts on a
 * mismatch. eventDao() creates one BatchedEventDao_Impl on first use and hands that same instance
 * to every caller afterwards. c(), e(), h() and i() return the table name and empty or near-empty
 * migration and converter data.
 */
package com.valrodex.libs.analytics.implementation.room;

import g.a0.m_2;
import g.a0.t_2;
import g.a0.x;
import g.k0.d0.f_2;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import l.x.b.k_2;

public final class BatchedEventDatabase_Impl extends BatchedEventDatabase {
    /**
     * Holds the DAO that eventDao() creates lazily; volatile, so a thread that reads it outside
     * the lock sees the assignment made inside it.
     */
    public volatile BatchedEventDao eventDao;

    @Override
    public t_2 c() {
        // No shadow tables or views are declared; batched_events is the only table name passed.
        final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new t_2(this, shadowTablesMap, _viewTables, "batched_events");
    }

    @Override
    public g.c0.a.c d(m_2 config) {
        final x _openCallback = new x(
                config,
                new x.a(2) {
                    @Override
                    public void a(final g.c0.a.b db) {
                        // These columns must stay in step with the expected map in g(db); any
                        // difference in name, type, NOT NULL, default or key makes that check
                        // fail.
                        db.r("CREATE TABLE IF NOT EXISTS `batched_events` (`payload` TEXT NOT NULL, `status` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `retry_count` INTEGER NOT NULL DEFAULT 0, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                        db.r("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                        // The identity string written here equals the first string passed with
                        // this callback at the end of d(), so editing one without the other makes
                        // them differ.
                        db.r("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '247bdafd55bbcb9829fcb30163832e31')");
                    }

                    @Override
                    public void b(final g.c0.a.b db) {
                        // Dropping the table deletes every stored event before the callback list
                        // is walked.
                        db.r("DROP TABLE IF EXISTS `batched_events`");
                        // A null g_4 list means no callbacks are registered, and the loop is
                        // skipped.
                        final List _callbacks = BatchedEventDatabase_Impl.this.g_4;
                        if (_callbacks != null) {
                            int size = _callbacks.size();
                            for (int i = 0; i < size; i++) {
                                // The callback hook for this step does nothing; each entry is only null-checked.
                                Objects.requireNonNull(BatchedEventDatabase_Impl.this.g_4.get(i));
                                k_2.f(db, "db");
                            }
                        }
                    }

                    @Override
                    public void c(final g.c0.a.b db) {
                        final List _callbacks = BatchedEventDatabase_Impl.this.g_4;
                        if (_callbacks != null) {
                            int size = _callbacks.size();
                            for (int i = 0; i < size; i++) {
                                // The callback hook for this step does nothing; each entry is only null-checked.
                                Objects.requireNonNull(BatchedEventDatabase_Impl.this.g_4.get(i));
                                k_2.f(db, "db");
                            }
                        }
                    }

                    @Override
                    public void d(final g.c0.a.b db) {
                        // The handle is stored in a_4 before m(db) and the callbacks receive it.
                        BatchedEventDatabase_Impl.this.a_4 = db;
                        BatchedEventDatabase_Impl.this.m(db);
                        final List _callbacks = BatchedEventDatabase_Impl.this.g_4;
                        if (_callbacks != null) {
                            int size = _callbacks.size();
                            for (int i = 0; i < size; i++) {
                                // Unlike the loops in b(db) and c(db), here each callback's a(db)
                                // is actually invoked, in list order.
                                BatchedEventDatabase_Impl.this.g_4.get(i).a(db);
                            }
                        }
                    }

                    @Override
                    public void e(final g.c0.a.b db) {
                    }

                    @Override
                    public void f(final g.c0.a.b db) {
                        g.a0.e0.a.a(db);
                    }

                    @Override
                    public x.b g(final g.c0.a.b db) {
                        // Expected layout of batched_events, sized for its six columns.
                        final HashMap<String, g.a0.e0.c.a> _columnsBatchedEvents = new HashMap<String, g.a0.e0.c.a>(6);
                        _columnsBatchedEvents.put("payload", new g.a0.e0.c.a("payload", "TEXT", true, 0, null, 1));
                        _columnsBatchedEvents.put("status", new g.a0.e0.c.a("status", "INTEGER", true, 0, null, 1));
                        _columnsBatchedEvents.put("created_at", new g.a0.e0.c.a("created_at", "INTEGER", true, 0, null, 1));
                        _columnsBatchedEvents.put("updated_at", new g.a0.e0.c.a("updated_at", "INTEGER", true, 0, null, 1));
                        // The "0" entry mirrors retry_count's DEFAULT 0. Only id, the PRIMARY KEY,
                        // has 1 in the fourth place, so this map lines up with the CREATE TABLE in
                        // a(db).
                        _columnsBatchedEvents.put("retry_count", new g.a0.e0.c.a("retry_count", "INTEGER", true, 0, "0", 1));
                        _columnsBatchedEvents.put("id", new g.a0.e0.c.a("id", "INTEGER", true, 1, null, 1));
                        // No foreign keys or indices are expected, so adding either in the SQL
                        // alone would make the comparison fail.
                        final HashSet<g.a0.e0.c.b> _foreignKeysBatchedEvents = new HashSet<g.a0.e0.c.b>(0);
                        final HashSet<g.a0.e0.c.d> _indicesBatchedEvents = new HashSet<g.a0.e0.c.d>(0);
                        final g.a0.e0.c _infoBatchedEvents = new g.a0.e0.c("batched_events", _columnsBatchedEvents, _foreignKeysBatchedEvents, _indicesBatchedEvents);
                        // Reads the layout that is actually present in db.
                        final g.a0.e0.c _existingBatchedEvents = g.a0.e0.c.a(db, "batched_events");
                        // On a mismatch the result carries false and a message showing the
                        // expected layout, then the found one; a match gives true with no message.
                        if (!_infoBatchedEvents.equals(_existingBatchedEvents)) {
                            return new x.b(false, "batched_events(com.valrodex.libs.analytics.implementation.room.BatchedEventRecord).\n"
                                    + " Expected:\n" + _infoBatchedEvents + "\n" + " Found:\n" + _existingBatchedEvents);
                        }
                        return new x.b(true, null);
                    }
                },
                "247bdafd55bbcb9829fcb30163832e31",
                "2b2bb8668f92b17540a8f5eea19e083f");
        // Wraps config.a and config.b together with the callback object, and config.c.a then
        // builds the returned object from them.
        final g.c0.a.c.b _sqliteConfig = new g.c0.a.c.b(config.a, config.b, _openCallback, false, false);
        return config.c.a(_sqliteConfig);
    }

    @Override
    public List<g.a0.d0.a> e(
            final Map<Class<? extends f_2>, f_2> autoMigrationSpecs) {
        // Always an empty list, whatever specs map is given.
        return Arrays.asList(new g.a0.d0.a[0]);
    }

    @Override
    public Set<Class<? extends f_2>> h() {
        final HashSet<Class<? extends f_2>> _autoMigrationSpecs = new HashSet<Class<? extends f_2>>();
        return _autoMigrationSpecs;
    }

    @Override
    public Map<Class<?>, List<Class<?>>> i() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // BatchedEventDao is listed with no converter classes.
        _typeConvertersMap.put(BatchedEventDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public BatchedEventDao eventDao() {
        // Once the DAO exists, this path returns it without taking the lock.
        if (eventDao != null) {
            return eventDao;
        } else {
            synchronized(this) {
                // Checked again inside the lock, because two threads may both have seen null
                // above; only the first creates the DAO, so every caller shares one instance.
                if(eventDao == null) {
                    eventDao = new BatchedEventDao_Impl(this);
                }
                return eventDao;
            }
        }
    }
}
