package com.tordevo.android.support;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Для хранения объектов.
 *
 */
public final class ObjectStorage {

    /**
     * Получить Object из internal storage
     *
     * @param ctx      - контекст
     * @param fileName - имя файла
     * @return Object
     */
    public static Object readObject(Context ctx, String fileName) {
        // Returns null when the file is missing, unreadable or holds an unknown class; the
        // missing-file case is silent, the others print a stack trace.
        FileInputStream fileIn = null;
        ObjectInputStream objectIn = null;
        Object object = null;
        try {
            fileIn = ctx.getApplicationContext().openFileInput(fileName);
            objectIn = new ObjectInputStream(fileIn);
            object = objectIn.readObject();
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            // Closing the object stream also closes the underlying file stream; the file stream is
            // closed alone when the header could not be read. A close failure is ignored.
            if (objectIn != null || fileIn != null) {
                try {
                    (objectIn != null ? objectIn : fileIn).close();
                } catch (IOException e) {
                    // do nothing
                }
            }
        }

        return object;
    }

    /**
     * Записать переменную в internal storage
     *
     * @param ctx      - контекст
     * @param object   - переменная
     * @param fileName - имя файла
     */
    public static void writeObject(Context ctx, Object object, String fileName) {
        ObjectOutputStream objectOut = null;
        try {
            // MODE_PRIVATE replaces any existing file of the same name rather than appending.
            FileOutputStream fileOut = ctx.openFileOutput(fileName, Context.MODE_PRIVATE);
            objectOut = new ObjectOutputStream(fileOut);
            objectOut.writeObject(object);
            // Flushes the object stream, then forces the written bytes to the device before
            // returning so the file survives a crash right after the call.
            objectOut.flush();
            fileOut.getFD().sync();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (objectOut != null) {
                try {
                    objectOut.close();
                } catch (IOException e) {
                    // do nothing
                }
            }
        }
    }

}
