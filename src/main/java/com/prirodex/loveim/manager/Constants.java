package com.prirodex.loveim.manager;

public class Constants {
    /** The backend's base URL; it points at this machine. */
    public static String BASE_URL = "http://127.0.0.1:8080/";
    public static Object sUserInfoBean;
}
