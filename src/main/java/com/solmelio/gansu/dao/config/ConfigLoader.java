/*
 * Supplies the portal's base URL as a fixed string.
 */
package com.solmelio.gansu.dao.config;

public class ConfigLoader {
    public static String getBaseUrl() {
        return "https://portal.example/";
    }
}
