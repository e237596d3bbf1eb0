package com.rendavan.driverapp.Models.Database;

/**
 * Has no members at all; it only provides a named type in this package.
 */
public class Settings_$$ExternalSynthetic0 {
}
