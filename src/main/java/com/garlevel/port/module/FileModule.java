/*
 * Exposes file and customer-data operations to React Native JavaScript, with each result returned
 * through a Promise. readCustomerFile reads a whole JSON file on a pooled background thread, and
 * formatCustomer takes the JSON text directly. Both run the same conversion: every CustomerServer
 * record becomes a Customer, and the phones and tags of all records are flattened into two shared
 * lists. Each resolves with a Gson string of a map holding customer, customerTag and
 * customerPhone, or of an empty map when there are no records. File errors reach JavaScript
 * through the private reject helpers as ENOENT, EISDIR or plain message rejections.
 */
package com.garlevel.port.module;

import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.google.gson.Gson;
import com.garlevel.port.bean.Customer;
import com.garlevel.port.bean.CustomerPhone;
import com.garlevel.port.bean.CustomerTag;
import com.garlevel.port.bean.server.CustomerServer;
import com.garlevel.port.utils.JSONUtils;
import com.garlevel.port.utils.LogUtils;
import com.garlevel.port.utils.StringUtils;
import com.garlevel.port.utils.ThreadPoolUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文件操作
 */
public class FileModule extends ReactContextBaseJavaModule {

    /**
     * One static LogUtils instance, shared by every FileModule, receives the list-size and error
     * messages.
     */
    private static LogUtils logger = LogUtils.getInstance();

    public FileModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // React Native exposes the module to JavaScript under this name, so calls from JS must use
        // it exactly.
        return "FileModule";
    }

    /**
     * 读取JSON格式文件内容，返回格式化数据
     *
     * @param filepath
     * @param promise
     */
    @ReactMethod
    public void readCustomerFile(final String filepath, final Promise promise) {
        // 多线程方式读取文件，并格式化JSON数据
        ThreadPoolUtils.getInstance().getThreadPool().execute(new Runnable() {
            // readCustomerFile returns as soon as this task is queued, and the promise is settled
            // later on a pool thread; each branch of run() ends in a resolve or a reject.
            @Override
            public void run() {
                // This debug timestamp and the one before resolve bracket the read-and-convert
                // work, so their difference is its duration in milliseconds.
                Log.d("5----------->",System.currentTimeMillis()+"");
                // 判断文件是否存在
                File file = new File(filepath);

                // The directory test comes before the existence test, so an existing directory
                // rejects with EISDIR instead of being opened, and a missing path rejects with
                // ENOENT.
                if (file.isDirectory()) {
                    rejectFileIsDirectory(promise);
                } else if (!file.exists()) {
                    rejectFileNotFound(promise, filepath);
                } else {
                    // Stays empty if the file holds no customer records, which makes the resolved
                    // string {}.
                    Map customerData = new HashMap();
                    // 文件存在
                    try {
                        FileInputStream fileInputStream = new FileInputStream(filepath);
                        // The buffer is sized from file.length() so the whole file goes into one
                        // array; a 2,048-byte file gives a 2,048-byte buffer.
                        byte[] b = new byte[(int) file.length()]; // 创建合适文件大小的数组
                        fileInputStream.read(b); // 读取文件中的内容到b[]数组
                        fileInputStream.close();
                        // The bytes are decoded as UTF-8, and the top level is parsed into an
                        // untyped Map.
                        Map jsonData = JSONUtils.json2Object(new String(b, "utf-8"), Map.class);
                        // The customer value is cast to String and parsed a second time, so the
                        // file must store the customer array as a JSON-encoded string, as in
                        // "customer": "[...]". A nested array fails the cast, and the catch below
                        // turns that into a rejection.
                        List<CustomerServer> customerServerList = JSONUtils.json2List((String) jsonData.get("customer"), CustomerServer.class);
                        logger.info("---customerList-->" + customerServerList.size());

                        // An empty list skips the conversion and leaves customerData with no keys.
                        if (customerServerList.size() != 0) {

                            List<Customer> customerList = new ArrayList<>();
                            List<CustomerPhone> customerPhoneList = new ArrayList<>();
                            List<CustomerTag> customerTagList = new ArrayList<>();

                            Customer c;
                            CustomerServer cs;

                            for (int i = 0; i < customerServerList.size(); i++) {
                                cs = customerServerList.get(i);
                                // String fields pass through StringUtils.Null2Empty, while
                                // customerId, cid, ownerType, ownerId, type and contactType are
                                // copied as they are. getCreatedDate feeds setCreateDate and
                                // getOwnerUsername feeds setOwnerUserName.
                                c = new Customer();
                                // 属性复制
                                c.setCustomerId(cs.getCustomerId());
                                c.setCid(cs.getCid());
                                c.setCustomerNo(StringUtils.Null2Empty(cs.getCustomerNo()));
                                c.setName(StringUtils.Null2Empty(cs.getName()));
                                c.setGender(StringUtils.Null2Empty(cs.getGender()));
                                c.setChannel(StringUtils.Null2Empty(cs.getChannel()));
                                c.setMemo(StringUtils.Null2Empty(cs.getMemo()));
                                c.setFollowup(StringUtils.Null2Empty(cs.getFollowup()));
                                c.setCreator(StringUtils.Null2Empty(cs.getCreator()));
                                c.setCreateDate(StringUtils.Null2Empty(cs.getCreatedDate()));
                                c.setOwnerType(cs.getOwnerType());
                                c.setOwnerId(cs.getOwnerId());
                                c.setType(cs.getType());
                                c.setField(StringUtils.Null2Empty(cs.getField()));
                                c.setTransferTime(StringUtils.Null2Empty(cs.getTransferTime()));
                                c.setFollowupTime(StringUtils.Null2Empty(cs.getFollowupTime()));
                                c.setSortTime(StringUtils.Null2Empty(cs.getSortTime()));
                                c.setContactTime(StringUtils.Null2Empty(cs.getContactTime()));
                                c.setContactType(cs.getContactType());
                                c.setFollowupCreator(StringUtils.Null2Empty(cs.getFollowupCreator()));
                                c.setSortCreator(StringUtils.Null2Empty(cs.getSortCreator()));
                                c.setSort(StringUtils.Null2Empty(cs.getSort()));
                                c.setContactDetails(StringUtils.Null2Empty(cs.getContactDetails()));
                                c.setNextContactTime(StringUtils.Null2Empty(cs.getNextContactTime()));
                                c.setBatch(StringUtils.Null2Empty(cs.getBatch()));
                                c.setTransferCreator(StringUtils.Null2Empty(cs.getTransferCreator()));
                                c.setOwnerUserName(StringUtils.Null2Empty(cs.getOwnerUsername()));
                                c.setContactCallResult(StringUtils.Null2Empty(cs.getContactCallResult()));
                                c.setContactCallDuration(StringUtils.Null2Empty(cs.getContactCallDuation()));
                                c.setContactCallinTime(StringUtils.Null2Empty(cs.getContactCallinTime()));
                                c.setContactCallinResult(StringUtils.Null2Empty(cs.getContactCallinResult()));
                                c.setContactCallinDuration(StringUtils.Null2Empty(cs.getContactCallinDuation()));
                                c.setContactSmsTime(StringUtils.Null2Empty(cs.getContactSmsTime()));
                                c.setContactSmsinTime(StringUtils.Null2Empty(cs.getContactSmsinTime()));
                                c.setLatestModify(StringUtils.Null2Empty(cs.getLatestModify()));

                                customerList.add(c);

                                // Phones and tags are not attached to each Customer; they are
                                // appended to lists that span all records. Two customers with 2
                                // and 1 phones give a customerPhone list of 3. A null or empty
                                // list adds nothing.
                                List<CustomerPhone> customerPhones = cs.getPhones();

                                if (customerPhones != null && customerPhones.size() != 0) {
                                    customerPhoneList.addAll(customerPhones);
                                }

                                List<CustomerTag> customerTags = cs.getCatagories();

                                if (customerTags != null && customerTags.size() != 0) {
                                    customerTagList.addAll(customerTags);
                                }
                            }

                            // These three keys are what JavaScript reads from the resolved JSON.
                            customerData.put("customer", customerList);
                            customerData.put("customerTag", customerTagList);
                            customerData.put("customerPhone", customerPhoneList);
                        }
                        Log.d("6----------->",System.currentTimeMillis()+"");
                        // The result is resolved as a JSON string rather than a native map, so
                        // JavaScript has to parse it.
                        promise.resolve(new Gson().toJson(customerData));
                    } catch (Exception e) {
                        // Any failure while reading, parsing, converting or serialising lands
                        // here, and reject decides the error code.
                        e.printStackTrace();
                        // 错误处理
                        reject(promise, filepath, e);
                    }
                }
            }
        });
    }

    /**
     * 格式化数据
     *
     * @param customerData
     */
    @ReactMethod
    public void formatCustomer(String customerData, final Promise promise) {

        // Unlike readCustomerFile, this runs synchronously on the calling thread, and customerData
        // must be the JSON array text itself rather than a file path. The conversion below repeats
        // readCustomerFile's loop field for field, so a change to the mapping has to be made in
        // both places.
        Map customers = new HashMap();

        try {

            // The input is parsed once, straight into the list, with no wrapping object around it.
            List<CustomerServer> customerServerList = JSONUtils.json2List(customerData, CustomerServer.class);
            logger.info("--customerList-->" + customerServerList.size());

            // An empty array resolves as {}.
            if (customerServerList.size() != 0) {

                List<Customer> customerList = new ArrayList<>();
                List<CustomerPhone> customerPhoneList = new ArrayList<>();
                List<CustomerTag> customerTagList = new ArrayList<>();

                Customer c;
                CustomerServer cs;

                for (int i = 0; i < customerServerList.size(); i++) {
                    cs = customerServerList.get(i);
                    c = new Customer();
                    // 属性复制
                    c.setCustomerId(cs.getCustomerId());
                    c.setCid(cs.getCid());
                    c.setCustomerNo(StringUtils.Null2Empty(cs.getCustomerNo()));
                    c.setName(StringUtils.Null2Empty(cs.getName()));
                    c.setGender(StringUtils.Null2Empty(cs.getGender()));
                    c.setChannel(StringUtils.Null2Empty(cs.getChannel()));
                    c.setMemo(StringUtils.Null2Empty(cs.getMemo()));
                    c.setFollowup(StringUtils.Null2Empty(cs.getFollowup()));
                    c.setCreator(StringUtils.Null2Empty(cs.getCreator()));
                    c.setCreateDate(StringUtils.Null2Empty(cs.getCreatedDate()));
                    c.setOwnerType(cs.getOwnerType());
                    c.setOwnerId(cs.getOwnerId());
                    c.setType(cs.getType());
                    c.setField(StringUtils.Null2Empty(cs.getField()));
                    c.setTransferTime(StringUtils.Null2Empty(cs.getTransferTime()));
                    c.setFollowupTime(StringUtils.Null2Empty(cs.getFollowupTime()));
                    c.setSortTime(StringUtils.Null2Empty(cs.getSortTime()));
                    c.setContactTime(StringUtils.Null2Empty(cs.getContactTime()));
                    c.setContactType(cs.getContactType());
                    c.setFollowupCreator(StringUtils.Null2Empty(cs.getFollowupCreator()));
                    c.setSortCreator(StringUtils.Null2Empty(cs.getSortCreator()));
                    c.setSort(StringUtils.Null2Empty(cs.getSort()));
                    c.setContactDetails(StringUtils.Null2Empty(cs.getContactDetails()));
                    c.setNextContactTime(StringUtils.Null2Empty(cs.getNextContactTime()));
                    c.setBatch(StringUtils.Null2Empty(cs.getBatch()));
                    c.setTransferCreator(StringUtils.Null2Empty(cs.getTransferCreator()));
                    c.setOwnerUserName(StringUtils.Null2Empty(cs.getOwnerUsername()));
                    c.setContactCallResult(StringUtils.Null2Empty(cs.getContactCallResult()));
                    c.setContactCallDuration(StringUtils.Null2Empty(cs.getContactCallDuation()));
                    c.setContactCallinTime(StringUtils.Null2Empty(cs.getContactCallinTime()));
                    c.setContactCallinResult(StringUtils.Null2Empty(cs.getContactCallinResult()));
                    c.setContactCallinDuration(StringUtils.Null2Empty(cs.getContactCallinDuation()));
                    c.setContactSmsTime(StringUtils.Null2Empty(cs.getContactSmsTime()));
                    c.setContactSmsinTime(StringUtils.Null2Empty(cs.getContactSmsinTime()));
                    c.setLatestModify(StringUtils.Null2Empty(cs.getLatestModify()));

                    customerList.add(c);

                    List<CustomerPhone> customerPhones = cs.getPhones();

                    if (customerPhones != null && customerPhones.size() != 0) {
                        customerPhoneList.addAll(customerPhones);
                    }

                    List<CustomerTag> customerTags = cs.getCatagories();

                    if (customerTags != null && customerTags.size() != 0) {
                        customerTagList.addAll(customerTags);
                    }
                }

                customers.put("customer", customerList);
                customers.put("customerTag", customerTagList);
                customers.put("customerPhone", customerPhoneList);
            }

            promise.resolve(new Gson().toJson(customers));
        } catch (Exception e) {
            // Every failure, whatever its cause, rejects with code ENOENT and the same fixed
            // message; the exception text reaches only the log.
            logger.error("格式化客户数据出错--->" + e.toString());
            promise.reject("ENOENT", "客户同步出错");
        }
    }

    /**
     * Rejection messages use the layout "CODE: description", with the offending path quoted at the
     * end.
     */
    private void rejectFileNotFound(Promise promise, String filepath) {
        promise.reject("ENOENT",
                "ENOENT: no such file or directory, open '" + filepath + "'");
    }

    private void rejectFileIsDirectory(Promise promise) {
        promise.reject("EISDIR",
                "EISDIR: illegal operation on a directory, read");
    }

    /**
     * A FileNotFoundException maps to the same ENOENT rejection as a missing path, and any other
     * exception rejects with a null code and its own message.
     */
    private void reject(Promise promise, String filepath, Exception ex) {
        if (ex instanceof FileNotFoundException) {
            rejectFileNotFound(promise, filepath);
            return;
        }

        promise.reject(null, ex.getMessage());
    }

    /**
     * 线程池测试
     *
     * @param count
     */
    @ReactMethod
    public void threadPoolTest(int count) {
        // Only logs the indices 0 through count minus 1 on the calling thread; a count of 0 or
        // less logs nothing.
        for (int i = 0; i < count; i++) {
            LogUtils.getInstance().info("i=========>" + i);
        }
    }
}
