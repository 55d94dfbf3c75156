package com.sec.android.app.shealthlite;

import com.sec.android.app.shealthlite.util.UDR;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Device facts the update check and the screens need.
 */
public class SamsungAppsUpdateUtil {

    /**
     * The device's sales code from UDR.CSC_PATH, or "" when the file is absent or unreadable.
     */
    public static String getCSC() {
        try {
            BufferedReader reader = new BufferedReader(new FileReader(UDR.CSC_PATH));
            try {
                String line = reader.readLine();
                return line == null ? "" : line.trim();
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            return "";
        }
    }
}
