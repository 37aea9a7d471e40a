/*
 * Drives a light through files: openLight and closeLight write one character to the GPIO value
 * file at LIGHT_PATH, and isLightOpen reads it back, treating "0" as on. A separate level goes
 * both to the device file /dev/cameraled and to the plain file at lightPath, so getLight can later
 * return the last value as an int. createFile and getFileContent are the shared write and read
 * helpers. The GPIO and device writes return false when their target file does not exist instead
 * of creating it.
 */
package com.lorsatec.ocr;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ControlLight {

    /**
     * GPIO value file: every method here treats content "0" as open and "1" as closed.
     */
    public static final String LIGHT_PATH = "/sys/class/gpio/gpio1256/value";
    /**
     * Plain file holding the last level passed to addLight or deleteLight, read back by getLight.
     */
    public static final String lightPath = "/sdcard/light.db";


    /**
     * Low means open: a successful write of "0" makes isLightOpen return true afterwards.
     */
    public static boolean openLight(){
        return writeFile("0");
    }

    public static boolean closeLight(){
        return writeFile("1");
    }

    /**
     * Existence is checked first so a missing GPIO path gives false rather than a new ordinary
     * file, which FileOutputStream would otherwise create.
     */
    private static boolean writeFile(String content) {
        File file = new File(LIGHT_PATH);
        if(!file.exists()){
            return false;
        }
        return createFile(file, content);
    }

    public static boolean isLightOpen(){
        File file = new File(LIGHT_PATH);
        if(!file.exists()){
            return false;
        }
        String content = getFileContent(file);
        // TextUtils.equals accepts null, and getFileContent returns "" on failure, so an
        // unreadable file reads as closed.
        return TextUtils.equals("0",content);
    }


    private static boolean writeLightFile(String content) {
        File file = new File("/dev/cameraled");
        if(!file.exists()){
            return false;
        }
        return createFile(file, content);
    }

    /**
     * Saves source to lightPath even when /dev/cameraled is missing; the return value reflects
     * only the device write, which gets a trailing newline that the saved copy does not.
     */
    public static boolean addLight(String source) {

        createFile(lightPath,source);
        return writeLightFile(source + "\n");
    }

    /**
     * Same steps as addLight: the given level is saved to lightPath and written to the device
     * file.
     */
    public static boolean deleteLight(String source){
        createFile(lightPath,source);
        return writeLightFile(source + "\n");
    }

    /**
     * Returns the saved level, or 0 when the file is missing, empty or not an integer; e.g.
     * content "12" gives 12, while "abc" throws NumberFormatException, which is caught and gives
     * 0.
     */
    public static int getLight(){
        try {
            File file = new File(lightPath);
            if(!file.exists()){
                return 0;
            }

            String content = getFileContent(file);
            if(TextUtils.isEmpty(content)){
                return 0;
            }

            if(content.endsWith("\n")){
                content = content.replace("\n","");
            }
            return Integer.valueOf(content);
        } catch (Exception e){
            e.printStackTrace();
            return 0;
        }
    }



    public static boolean createFile(String path,String content){
        return createFile(new File(path),content);
    }

    /**
     * Truncates and overwrites the file with content encoded in the platform default charset;
     * returns false only if opening or writing throws, including when content is null.
     */
    public static boolean createFile(File file, String content) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(content.getBytes());
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (null != fos) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Never returns null: a missing file and an open failure both give an empty string.
     */
    public static String getFileContent(File file){
        try {
            if(!file.exists()){
                return "";
            }
            FileInputStream fis = new FileInputStream(file);
            return getStrFromRes(fis);
        } catch (Exception e){
            return "";
        }
    }

    /**
     * 将输入流中的纯文本逐行读出并拼接（不保留换行），读取失败返回空串。
     */
    public static String getStrFromRes(InputStream inputStream) {

        if (inputStream == null) {
            return "";
        }
        StringBuilder buffer = null;
        BufferedReader bufferedReader = null;
        try {
            buffer = new StringBuilder();
            // Decodes as UTF-8; readLine drops line terminators, so a stream holding "1\n2\n"
            // yields "12".
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                buffer.append(line);
            }
            return buffer.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (null != bufferedReader) {
                    bufferedReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                // The caller's stream is closed here as well, so it must not be reused after this
                // call.
                if (null != inputStream) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return "";
    }


}
