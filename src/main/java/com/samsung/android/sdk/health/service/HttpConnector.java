/*
 * Sets up a shared ConnectionManager under one tag and sends requests through it. One of the
 * static initialize methods must run first. The country-aware overload picks a regional production
 * host from a country code or a numeric network code, or else it uses the chosen endpoint enum.
 * The constructors then look up that same manager and either place a JSON POST or upload a file,
 * with caller headers added after a default Accept header. Failures are rethrown as NetException.
 */
package com.samsung.android.sdk.health.service;

import android.content.Context;
import android.net.Uri;

import com.samsung.android.sdk.health.common.connectionmanager.ConnectionManager;
import com.samsung.android.sdk.health.common.connectionmanager.ConnectionManagerFactory;
import com.samsung.android.sdk.health.common.connectionmanager.IOnResponseListener;
import com.samsung.android.sdk.health.common.connectionmanager.IOnUploadListener;
import com.samsung.android.sdk.health.common.connectionmanager.MethodType;
import com.samsung.android.sdk.health.common.connectionmanager.NetException;
import com.samsung.android.sdk.health.common.connectionmanager.RequestParam;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

class HttpConnector {
    private static final String TAG = "ShealthNetworkConnector";
    /**
     * Shared across calls: the first initialize overload overwrites it, and the second overload
     * reads whatever value is left, or STG2 if none was set.
     */
    protected static EndpointAddress endpointAddress = EndpointAddress.STG2;

    protected enum EndpointAddress
    {
        DEV1, STG1, STG2,
        PRD_US, PRD_EU, PRD_KR, PRD_CN,
    };

    /**
     * Region lookup: index i of the code lists lines up with index i of ADDRESS, so both arrays
     * must keep the same US, KR, CN, EU order.
     */
    private static String getEndpointAddress(String countryCode, String countryNumberCode) {
        String  address = null;

        String ADDRESS[] = {    "region-us.service.example",
                "region-kr.service.example",
                "region-cn.service.example",
                "region-eu.service.example"};

        String US = "AIA|ATG|ABW|BHS|BRB|BLZ|BMU|VGB|CAN|CYM|CRI|CUW|DMA|DOM|GUM|SLV|GRL|GRD|GLP|" +
                "GTM|HTI|HND|JAM|MTQ|MEX|SPM|MSR|ANT|KNA|NIC|PAN|PRI|KNA|LCA|SPM|VCT|TTO|TCA|" +
                "VIR|USA|SXM|ARG|BOL|BRA|CHL|COL|ECU|FLK|GUF|GUF|GUY|PRY|PER|SUR|URY|VEN|MNP|";
        String KR = "KOR|PRK|";
        String CN = "CHN|HKG|MAC|";
        String EU = "OTHER";

        String US_COUNTRY_NUMBER_CODES = "302|310|311|316|330|332|334|338|342|344|352|356|358|360|364|366|368|370|372|374|534|535|702|704|706|708|710|712|714|716|722|724|730|732|734|736|738|740|742|744|746|748|750|";
        String KR_COUNTRY_NUMBER_CODES = "450|467|";
        String CN_COUNTRY_NUMBER_CODES = "454|455|460|";
        String EU_COUNTRY_NUMBER_CODES = "OTHER";

        String AddressList[] = {US, KR, CN, EU};
        String countryAreaNumbers[] = {US_COUNTRY_NUMBER_CODES, KR_COUNTRY_NUMBER_CODES, CN_COUNTRY_NUMBER_CODES, EU_COUNTRY_NUMBER_CODES};

        // A non-empty country code takes precedence, and the numeric network code is consulted
        // only when the country code is null or empty.
        if(Util.isNull(countryCode) == false && "".equals(countryCode) != true)
        {
            String temp = countryCode.toUpperCase();

            for(int i = 0; i < AddressList.length; i++)
            {
                String list = AddressList[i];

                // Matching is a substring test on a pipe-separated list. For example, "usa"
                // becomes "USA", is found in the first list, and selects ADDRESS[0].
                if(list.contains(temp) == true)
                {
                    address = ADDRESS[i];
                    break;
                }
            }
        } else if(Util.isNull(countryNumberCode) == false) {
            for(int i = 0; i < countryAreaNumbers.length; i++)
            {
                String list = countryAreaNumbers[i];

                if(list.contains(countryNumberCode) == true)
                {
                    address = ADDRESS[i];
                    break;
                }
            }
        }

        // When nothing matches, the last host in ADDRESS, the EU one, is used. The "OTHER" entries
        // match only input that is a substring of that word.
        if(Util.isNull(address))
            address = ADDRESS[ADDRESS.length - 1];

        Log.verbose(TAG, "endpoint address : " + address);
        return address;
    }

    /**
     * Creates the manager with TLS 1.2 turned on and HTTPS forced. In production mode, when either
     * code is given, the host is looked up by region. In all other cases the endpoint enum decides
     * the host. The port is always 443.
     */
    public static void initialize(boolean isPRD, String countryCode, String countryNumberCode, EndpointAddress endpoint) throws NetException
    {

        ConnectionManager connectionManager;

        Log.verbose(TAG, "create connectionManager");

        Log.verbose(TAG, "countryCode : " + countryCode);
        ConnectionManagerFactory.TLSv12 = true;

        ConnectionManagerFactory.createInstance(TAG);
        connectionManager = ConnectionManagerFactory.getInstance(TAG);
        connectionManager.initConnectionManager(true, null, null);


        String strEndpointAddress = "";
        // The endpoint is stored before branching, so a later call to initialize(boolean) reuses
        // it.
        endpointAddress = endpoint;
        if(isPRD == true && (countryCode != null || countryNumberCode != null))
        {
            strEndpointAddress = getEndpointAddress(countryCode, countryNumberCode);
        } else if(endpointAddress== EndpointAddress.DEV1){
            strEndpointAddress = "dev1.service.example";
        } else if(endpointAddress== EndpointAddress.STG1){
            strEndpointAddress = "stg1.service.example";
        } else if(endpointAddress== EndpointAddress.STG2) {
            strEndpointAddress = "stg2.service.example";
        } else if(endpointAddress == EndpointAddress.PRD_US){
            strEndpointAddress = "region-us.service.example";
        } else if(endpointAddress == EndpointAddress.PRD_EU){
            strEndpointAddress = "region-eu.service.example";
        } else if(endpointAddress == EndpointAddress.PRD_CN){
            strEndpointAddress = "region-cn.service.example";
        } else if(endpointAddress == EndpointAddress.PRD_KR){
            strEndpointAddress = "region-kr.service.example";
        }

        Log.verbose(TAG, "Address : " + strEndpointAddress);
        connectionManager.setAddressWithoutLookUp(strEndpointAddress, 443);
    }

    /**
     * Turns TLS 1.2 off and leaves HTTPS to the caller, yet the port is still 443. Only DEV1 and
     * STG1 get their own host; every other stored endpoint, including the production ones, falls
     * through to the stg2 host.
     */
    public static void initialize(boolean httpsEnabled) throws NetException
    {

        ConnectionManager connectionManager;

        Log.verbose(TAG, "create connectionManager");

        ConnectionManagerFactory.TLSv12 = false;

        ConnectionManagerFactory.createInstance(TAG);
        connectionManager = ConnectionManagerFactory.getInstance(TAG);
        connectionManager.initConnectionManager(httpsEnabled, null, null);

        String strEndpointAddress;
        if(endpointAddress == EndpointAddress.DEV1){
            strEndpointAddress = "dev1.service.example";
        } else if(endpointAddress == EndpointAddress.STG1){
            strEndpointAddress = "stg1.service.example";
        } else{
            strEndpointAddress = "stg2.service.example";
        }

        Log.verbose(TAG, "Address : " + strEndpointAddress);

        connectionManager.setAddressWithoutLookUp(strEndpointAddress, 443);
    }

    HttpConnector(Context context, String API, HashMap<String, String> header, String bodyData, IOnResponseListener listener) throws NetException {
        // Delegates with httpsEnabled set to true.
        this(context, API, header, bodyData, true, listener);
    }

    /**
     * Requires a prior initialize call; if no manager is found, a NetException with code -8 is
     * thrown and then rewrapped by the catch below, which keeps that code.
     */
    HttpConnector(Context context, String API, HashMap<String, String> header, String bodyData, boolean httpsEnabled,IOnResponseListener listener) throws NetException {
        try {
            long requestid;
            ConnectionManager connectionManager = ConnectionManagerFactory.getInstance(TAG);
            String postData = bodyData;

            if(Util.isNull(connectionManager))
                throw new NetException(-1, -8, "ConnectionManager was not initialized");

            RequestParam param = new RequestParam();

            HashMap<String, String[]> hd = new HashMap<>();
            // Accept is put first, so a caller header with the same key replaces it; each header
            // value is wrapped in a one-element array.
            hd.put("Accept", new String[]{"application/json"});
            for(Map.Entry<String, String> entry : header.entrySet())
                hd.put(entry.getKey(), new String[]{entry.getValue()});

            // The request ID is 101 and the API string is passed twice. The body goes as a POST,
            // and the outcome arrives through the listener.
            requestid = connectionManager.placeRequest(context, 101, MethodType.POST, API, param, postData, listener, API, hd);

            // A zero ID is reported to the listener as a cancellation instead of being thrown.
            if(requestid == 0)
                listener.onRequestCancelled(requestid, 101, null, null);
        }
        catch (NetException e) {
            // The outer code is always -1; an inner NetException keeps its own code, and any other
            // exception maps to -6.
            throw new NetException(-1, e.getCode(), e.getException());
        }
        catch (Exception e) {
            throw new NetException(-1, -6, e);
        }
    }

    /**
     * Uploads a file to the API under the form field "profileImage", using the file's last path
     * segment as its name.
     */
    HttpConnector(String API, HashMap<String, String> header, String completeFilePath, IOnUploadListener listener) throws NetException {
        try {
            long requestid;
            ConnectionManager connectionManager = ConnectionManagerFactory.getInstance(TAG);


            if(Util.isNull(connectionManager))
                throw new NetException(-1, -8, "ConnectionManager was not initialized");

            RequestParam param = new RequestParam();

            HashMap<String, String[]> hd = new HashMap<>();
            hd.put("Accept", new String[]{"application/json"});
            for(Map.Entry<String, String> entry : header.entrySet())
                hd.put(entry.getKey(), new String[]{entry.getValue()});

            File file = new File(completeFilePath);
            // Checked before the upload so a missing file fails fast with code -6.
            if(file.exists() == false)
            {
                throw new NetException(-1, -6, "file not exists");
            }

            requestid = connectionManager.upload(101, listener, API, completeFilePath, API, Uri.fromFile(file).getLastPathSegment(), "profileImage", hd);




            // Unlike the POST constructor, a zero ID here becomes an exception, which the catch
            // below rewraps with code -6.
            if(requestid == 0)
                throw new NetException(-1, -6, "");
        }
        catch (NetException e) {
            throw new NetException(-1, e.getCode(), e.getException());
        }
        catch (Exception e) {
            throw new NetException(-1, -6, e);
        }
    }
}
