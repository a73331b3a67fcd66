/*
 * Central table of backend endpoint URLs for chat, lookups, scanning, manifests and exception
 * handling, each built by appending a path to one shared base URL. The strings are assembled once
 * when the class is initialised, and callers read them statically when they issue requests.
 */
package com.norvalia.loginextapp.mile.utility;

public class APIConstants {

    /**
     * Ends with a slash, so each path appended below is written without a leading one.
     */
    public static final String MAIN_API_URL = "https://api.example/";

    /**
     * Fields declared without final, like this one, are plain static variables, so a reassignment
     * anywhere else changes the URL seen by every later reader.
     */
    public static String FETCH_MESSAGE_URL = MAIN_API_URL + "CommonApp/chat/fetchMessages";
    public static String PUBLISH_MESSAGGE = MAIN_API_URL + "CommonApp/chat/publishMessage";
    public static String ENTITY_USER_LIST_URL = MAIN_API_URL + "CommonApp/chat/getEntityDetails";
    public static String BRANCH_LIST= MAIN_API_URL+ "LookupApp/lookup/branches";
    public static String DA_LIST= MAIN_API_URL+ "TripApp/trip/lmfm/manifest/data";
    /**
     * Some URLs already carry a fixed query, so callers adding more parameters must join them with
     * an ampersand, not a question mark.
     */
    public static String MANIFESTLABEL_Templates= MAIN_API_URL+ "ShipmentApp/shipment/scan/dynamicHtmlTemplates?type=MANIFESTLABEL&isFavourite=false";
    /**
     * Ends in a bare question mark, so callers append their own name=value query pairs directly
     * after it.
     */
    public static String GET_MANIFESTLABEL_PDF= MAIN_API_URL+ "ShipmentApp/shipment/scan/mobile/manifestTemplate?";
    public static String MILEMANIFESTTYPE= MAIN_API_URL+ "ClientApp/client/ref?type=MILEMANIFESTTYPE";
    public static String OUTSCANBY= MAIN_API_URL+ "ClientApp/client/getByTypeAndId?type=OUTSCANBY";
    public static String Courier_LIST= MAIN_API_URL+ "ClientApp/coloader/list";
    public static String MARKASHANDOVER= MAIN_API_URL+ "ShipmentApp/shipment/scan/markashandover";


    public static final String NEW_INSCAN = MAIN_API_URL +"ShipmentApp/shipment/scan/inscan";
    public static final String NEW_OUTSCAN = MAIN_API_URL +"ShipmentApp/shipment/scan/outscan";
    public static final String INFOSCAN = MAIN_API_URL +"ShipmentApp/shipment/scan/infoscan";
    public static final String OUTSCANNED_ORDER_LIST = MAIN_API_URL +"ShipmentApp/shipment/scan/manifests";
    public static final String INSCANNED_ORDER_LIST = MAIN_API_URL +"ShipmentApp/shipment/scan/list";
    /**
     * Same path as the list above with a v2 suffix; each field addresses a separate endpoint.
     */
    public static final String INSCANNED_ORDER_LIST_V2 = MAIN_API_URL +"ShipmentApp/shipment/scan/list/v2";

    public static final String COMPLETE_IN_SCAN = MAIN_API_URL +"ShipmentApp/shipment/scan/inscan/order/save";
    public static final String COMPLETE_OUT_SCAN = MAIN_API_URL +"ShipmentApp/shipment/scan/create";


    public static final String RAISE_EXCEPTION = MAIN_API_URL +"ShipmentApp/exception/raise";
    public static final String EXCEPTION_LIST_ORDER = MAIN_API_URL +"ClientApp/exception/manual/list?module=Orders";
    public static final String EXCEPTION_LIST_MANIFEST = MAIN_API_URL +"ClientApp/exception/manual/list?module=Manifests";
    /**
     * Both status updates hit the same path and differ only in the fixed status value in the
     * query, CLOSED versus REJECTED.
     */
    public static final String RESEOLVE_EXCEPTION = MAIN_API_URL +"ShipmentApp/exception/raised/status/update?status=CLOSED";
    public static final String REJECT_EXCEPTION = MAIN_API_URL +"ShipmentApp/exception/raised/status/update?status=REJECTED";

    public static final String OUTSCAN = MAIN_API_URL +"ShipmentApp/shipment/scan/orderno/outscan";
    public static final String INSCAN = MAIN_API_URL +"ShipmentApp/shipment/scan/orderno/inscan";
    public static String ServiceType_LIST= MAIN_API_URL+ "ClientApp/client/getByTypeAndId?type=SERVICETYPE";
    public static final String GET_BULCK_ORDER_DETAIL = MAIN_API_URL +"ShipmentApp/shipment/scan/get/details";
    public static String INFO_SCAN_DETAILS_BY_SHIPMENTS = MAIN_API_URL +"ShipmentApp/shipment/scan/details/shipmentids";
    public static final String REMOVE_CHILD_MANIFEST_DETAIL = MAIN_API_URL +"ShipmentApp/shipment/scan/update";
}
