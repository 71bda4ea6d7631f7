/* Stand-in for SQLCipher's SQLiteDatabase (net.zetetic:android-database-sqlcipher, native only): the passphrase helper. */
package net.sqlcipher.database;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;

public final class SQLiteDatabase {
    private SQLiteDatabase() {
    }

    /** The passphrase as UTF-8 bytes; null when empty. */
    public static byte[] getBytes(char[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        ByteBuffer buffer = StandardCharsets.UTF_8.encode(CharBuffer.wrap(data));
        byte[] result = new byte[buffer.limit()];
        buffer.get(result);
        return result;
    }
}
