/*
 * Upgrades the Realm schema in steps from the stored version: each block applies one change and
 * bumps the local version, so an old file passes through every later step in one call.
 */
package com.bralevo.middle

import io.realm.DynamicRealm
import io.realm.RealmMigration
import java.util.Date

class DBMigration : RealmMigration {

    override fun migrate(dynamicRealm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        val schema = dynamicRealm.schema

        var version = oldVersion

        if (version == 0L) { // v1
            if (!schema.contains("RealmSearchGameRecord")) {
                schema.create("RealmSearchGameRecord")
                    .addField("id", String::class.java)
                    .addField("lastSearchedDate", Date::class.java)
                    .addPrimaryKey("id")
            }
            version++
        }

        if (version == 1L) { // v2
            // When RealmGameRecord is absent, the field is skipped but the version still advances.
            schema.get("RealmGameRecord")
                ?.addField("betsPerLine", String::class.java)
            version++
        }

        if (version == 2L) { // v3
            schema.get("RealmGameRecord")
                ?.addField("favoritesChangeDate", Long::class.java)
            version++
        }

        if (version == 3L) { // v4: make gameId required
            // A missing FavoriteAction yields null, not false, so setRequired runs only on an
            // existing optional field.
            if(dynamicRealm.schema.get("FavoriteAction")?.isRequired("gameId") == false) {
                dynamicRealm.schema.get("FavoriteAction")
                    ?.setRequired("gameId",true)
            }
        }
    }
}
