/*
 * Exercises the buds persistence layer against real SQLite files under Robolectric. newManager
 * wires a BudsDatabaseManager as the app does. restart closes and clears the BudsDatabase
 * singleton so the next manager reopens the file, and tearDown calls it after every test. The
 * tests cover save and reload across a restart, update and delete through the DAO, and migration
 * from a hand-written version 1 schema. They also cover preferences shared between
 * MotoBudsPreferencesManager instances, and a repeated insert in the IoT device DAO, whose
 * singleton is closed and cleared in a finally block.
 */
package app.buds.dao

import android.app.Application
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import app.database.DatabaseModule
import com.alvonor.smartconnect.iot.provider.bean.IotDevice
import com.motorola.motobuds.common.MotoBudsPreferencesManager
import com.motorola.motobuds.database.BudsDatabase
import com.motorola.motobuds.iotsdk.database.DeviceDaoHolder
import com.motorola.motobuds.iotsdk.database.IotDeviceDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BudsDataLayerTest {
    private val context = RuntimeEnvironment.getApplication()

    /** Built the way the app component builds it. */
    private fun newManager() = BudsDatabaseManager().also {
        it.budsRepository = BudsDaoHolder(DatabaseModule().provideBudsDao(context))
    }

    /** Closes the database as a process end would, so the next manager opens the file again. */
    private fun restart() {
        BudsDatabase.instance?.close()
        // instance is nulled as well as closed, so no later manager or test picks up the closed
        // database through it.
        BudsDatabase.instance = null
    }

    @After
    fun tearDown() = restart()

    /**
     * Builds a full BudsEntity for the given address. Its hardware JSON carries the serials L1 and
     * R1, which the read-back expects as budsSerial "L1|R1".
     */
    private fun buds(address: String) = BudsEntity(
        address, "11:22:33:44:55:66", 0, "OBOE", "My buds", -1, -1, 1, 0,
        """{"leftSerialNum":"L1","rightSerialNum":"R1","colour":0}""", "", "", "", -1, -1, -1, -1, -1, -1, "",
        -1, -1, -1, -1, 6, 5, false, false, -1, "", "", -1, -1, -1
    )

    @Test
    fun savedDeviceIsReadBackAfterRestartAndUpdatedThroughTheDao() = runBlocking {
        val manager = newManager()
        // The collector starts on another dispatcher before the saves. It waits for the first list
        // from getAllProfiles that holds ADDRESS as publicAddress, so a save landing after
        // collection starts is still seen.
        val scanned = async(Dispatchers.Default) {
            manager.budsRepository.budsDao.getAllProfiles().first { list -> list.any { it.publicAddress == ADDRESS } }
        }
        manager.saveEntity(ScanBudsEntity("AA:00:00:00:00:01", "Buds", "OBOE", "1", "NA", ADDRESS))
        manager.saveEntity(buds(ADDRESS))
        // withTimeout limits the wait to 10 seconds. The single matching profile carries the
        // ScanBudsEntity's name "Buds", not the BudsEntity's personalized name.
        assertEquals("Buds", withTimeout(10_000) { scanned.await() }.single().deviceName)

        restart()
        val again = newManager()
        // This manager is created after restart and reads the reopened file, so these values show
        // the earlier save reached disk.
        val saved = again.getBudsEntity(ADDRESS)!!
        assertEquals("My buds", saved.personalizedName)
        assertEquals("L1|R1", saved.budsSerial)

        saved.batteryInfo = """{"left":80,"right":70,"case":50}"""
        again.saveEntity(saved)
        // The value is read through yet another manager, so the updated batteryInfo comes from the
        // database and not from the saved object.
        assertEquals(saved.batteryInfo, newManager().getBudsEntity(ADDRESS)!!.batteryInfo)

        again.budsRepository.budsDao.deleteBudsEntity(ADDRESS)
        // The delete goes straight through the DAO by address, and the manager then returns null
        // for that address.
        assertNull(again.getBudsEntity(ADDRESS))
    }

    @Test
    fun firstSchemaVersionIsMigratedToTheCurrentOneKeepingItsRows() {
        // The old database is written at the path DatabaseModule opens, before any manager exists,
        // so the first open finds version 1 and must migrate.
        val file = context.getDatabasePath(DatabaseModule.DATABASE_NAME)
        file.parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL("CREATE TABLE `buds_table` (`left_mac_address` TEXT NOT NULL, `right_mac_address` TEXT NOT NULL, `primary_bud` INTEGER NOT NULL, `model_id` TEXT NOT NULL, `personalized_name` TEXT NOT NULL, `adaptation_status` INTEGER NOT NULL, `adaptation_scheme_status` INTEGER NOT NULL, `anc_mode` INTEGER NOT NULL, `anc_type` INTEGER NOT NULL, `hardware_info` TEXT NOT NULL, PRIMARY KEY(`left_mac_address`))")
            db.execSQL("CREATE TABLE `scan_buds_table` (`mac_address` TEXT NOT NULL, `device_name` TEXT NOT NULL, PRIMARY KEY(`mac_address`))")
            db.execSQL("INSERT INTO `buds_table` VALUES (?, 'BB', 1, 'OBOE', 'Old buds', 0, 0, 2, 0, '{}')", arrayOf(ADDRESS))
            db.execSQL("INSERT INTO `scan_buds_table` VALUES ('AA:00:00:00:00:01', 'Buds')")
            // The use block closes this handle before newManager opens the same file at its marked
            // version.
            db.version = 1
        }

        val manager = newManager()
        val migrated = manager.getBudsEntity(ADDRESS)!!
        assertEquals("Old buds", migrated.personalizedName)
        assertEquals(2, migrated.ancMode)
        // Columns missing from the version 1 table are expected to read back as 6 and -1, while
        // the copied row keeps its name and ancMode.
        assertEquals(6, migrated.sideToSide)
        assertEquals(-1, migrated.soundRecognition)
        // The migrated scan row is expected to carry publicAddress "NA".
        assertEquals("NA", manager.budsRepository.budsDao.getAllDevices().single().publicAddress)
    }

    @Test
    fun settingWrittenByOneManagerIsReadByAnother() {
        // Created the way the component creates one for each screen.
        fun newPreferences() = MotoBudsPreferencesManager(context).also {
            it.sharedPreferences = context.getSharedPreferences("settings_pref", Context.MODE_PRIVATE)
        }
        newPreferences().addBudsMacAddress(ADDRESS)
        newPreferences().addBudsMacAddress("11:22:33:44:55:66")
        val other = newPreferences()
        assertTrue(other.isBudsMacAddress(ADDRESS) && other.isBudsMacAddress("11:22:33:44:55:66"))
    }

    @Test
    fun iotDeviceSavedTwiceIsUpdatedInPlace() {
        val dao = DeviceDaoHolder(context).dao
        try {
            assertTrue(dao.insertDevice(IotDevice.Builder().setDeviceAddress(ADDRESS).setTitle("Buds").setColor(3).build()) > 0)
            // A second insert for the same address returns -1, yet the next read shows the stored
            // row took the new title and color.
            assertEquals(-1L, dao.insertDevice(IotDevice.Builder().setDeviceAddress(ADDRESS).setTitle("Buds 2").setColor(4).build()))
            val saved = dao.getByAddress(ADDRESS)
            assertEquals("Buds 2" to 4, saved.title to saved.color)
            assertEquals(1, dao.deleteByAddress(ADDRESS))
            assertTrue(dao.getAll().isEmpty())
        } finally {
            // Closing and nulling INSTANCE in finally keeps this database out of later tests even
            // when an assertion fails.
            IotDeviceDatabase.INSTANCE.close()
            IotDeviceDatabase.INSTANCE = null
        }
    }

    private companion object {
        const val ADDRESS = "AA:BB:CC:DD:EE:FF"
    }
}
