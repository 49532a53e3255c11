/*
 * Builds a version-0 schema by hand, runs DBMigration from 0 to 4 on it, and checks the resulting
 * classes, fields, primary key and required flags; a second run, from 3 to 4 on an empty schema,
 * shows that the last step skips a schema without FavoriteAction.
 */
package com.bralevo.middle

import io.realm.DynamicRealm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** J39: the schema after migrating version 0 to 4. */
class DBMigrationTest {
    @Test
    fun migratesToVersion4() {
        val realm = DynamicRealm()
        realm.schema.create("RealmGameRecord").addField("id", String::class.java)
        realm.schema.create("FavoriteAction").addField("gameId", String::class.java)

        // The migration runs on the schema in place, so the same realm is inspected afterwards.
        DBMigration().migrate(realm, 0, 4)

        val search = realm.schema.get("RealmSearchGameRecord")!!
        assertEquals(setOf("id", "lastSearchedDate"), search.fieldNames)
        assertEquals("id", search.primaryKey)
        val game = realm.schema.get("RealmGameRecord")!!
        // Compared as a list: the new fields come after id, in this order.
        assertEquals(listOf("id", "betsPerLine", "favoritesChangeDate"), game.fieldNames.toList())
        // betsPerLine stays nullable, while favoritesChangeDate and FavoriteAction.gameId become
        // required.
        assertFalse(game.isRequired("betsPerLine"))
        assertTrue(game.isRequired("favoritesChangeDate"))
        assertTrue(realm.schema.get("FavoriteAction")!!.isRequired("gameId"))

        // from version 3 only the last step runs; without FavoriteAction it is skipped
        val later = DynamicRealm()
        DBMigration().migrate(later, 3, 4)
        assertFalse(later.schema.contains("RealmSearchGameRecord"))
    }
}
