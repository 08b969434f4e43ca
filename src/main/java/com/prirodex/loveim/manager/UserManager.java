/*
 * Eagerly created process-wide singleton holding a single int status, which reads 0 until
 * setStatus is called.
 */
package com.prirodex.loveim.manager;

public class UserManager {
    private static final UserManager sInstance = new UserManager();
    private int status;

    public static UserManager getInstance() {
        return sInstance;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
