package com.rendavan.driverapp

import com.rendavan.driverapp.Database.Driver.DriverCRUD
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test

class LoginTest : AppTest() {

    @Test
    fun seedDriverLogsIn() {
        val main = logIn()
        assertNotNull(DriverCRUD().getToken())
        assertEquals("João Martins", DriverCRUD().getDriverName())
        println(visibleTexts(main.window.decorView))
    }
}
