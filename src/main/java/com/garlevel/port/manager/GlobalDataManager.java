/*
 * Holds process-wide shared state, a customer info string and a hasNext flag, in a lazily created
 * singleton.
 */
package com.garlevel.port.manager;

import android.util.Log;

public class GlobalDataManager {
    private volatile static GlobalDataManager INSTANCE;
    private String customerInfo;
    /**
     * Starts as true until setHasNext is called.
     */
    private boolean hasNext = true;

    /**
     * Uses double-checked locking; the volatile field ensures other threads see a fully built
     * instance.
     */
    public static GlobalDataManager getInstance() {
        if (INSTANCE == null) {
            synchronized (GlobalDataManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new GlobalDataManager();
                }
            }
        }
        return INSTANCE;
    }
    public void setCustomerInfo(String customerInfo){
        this.customerInfo = customerInfo;
    }
    public String getCustomerInfo(){
        return customerInfo;
    }

    public void setHasNext(boolean hasNext){
        Log.d("hasNex--------->",hasNext + "");
        this.hasNext = hasNext;
    }
    public boolean getHasNext(){
        return hasNext;
    }
}
