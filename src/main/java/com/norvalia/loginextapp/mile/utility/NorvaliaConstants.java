/*
 * Gathers the app's shared literal values as static members of one class: server endpoint strings,
 * request and response field names, status words, screen and menu keys, label keys, a few integer
 * sizes and timings, and lists of file extensions and device brand and model strings. None of the
 * code here touches the network, storage or the user interface; other classes read the fields
 * through the class name. The single method, getLabelList, copies the current values of a few
 * hundred of these fields into a new list, so it depends on their values but needs no setup or
 * call order. Fields that are static final with a literal initializer are compile-time constants
 * that the compiler copies into each class that reads them, while the non-final ones are read at
 * run time and can be reassigned by any code. Many values recur under more than one field name,
 * sometimes differing only in letter case.
 */
package com.norvalia.loginextapp.mile.utility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * No constructor is declared, so Java supplies a public no-argument one, but every member is
 * static and none needs an instance; read the fields through the class name.
 */
public class NorvaliaConstants {


    /**
     * The value ends with a slash, so a relative path appended to it forms a full address with no
     * extra separator, for example MAIN_API_URL + "x" ends in "/x". Every endpoint string below
     * writes out the same host in full instead of being built from this field, so editing this
     * value alone leaves all of them unchanged.
     */
    public static final String MAIN_API_URL = "https://api.backend.example/";



    /**
     * Both scan strings are final with literal values, so the compiler copies them into any class
     * that reads them; after either value is edited, each reading class must be recompiled as
     * well, or it keeps the old text.
     */
    public static final String SCAN_ACTION = "com.android.receive_scan_action_mile";
    public static final String ZEBRA_INTENTDATA  = "com.symbol.datawedge.data_string";
    /**
     * This is the first field without final. It is not a constant expression, so it cannot be a
     * case label in a switch on strings, and any code may assign it, after which every later read
     * sees the new value. The same holds for each other field below that is declared without
     * final.
     */
    public static String GCM_CODE = "gcmCode";
    public static String CLIENT_ID = "clientId";
    public static String USERNAME = "userName";
    public static String PASSWORD = "password";
    public static String TRIP_ID ="tripId";
    public static String TRIP_STATUS ="tripStatus";
    /**
     * Compared with ORDER_STATUS_NOTDISPATCHED further down, the letters match but the case
     * differs: "notDispatched".equals("NOTDISPATCHED") is false while equalsIgnoreCase gives true,
     * so code must pick the field whose exact text it is comparing against.
     */
    public static String NOT_DISPATCHED ="notDispatched";
    public static String CURRENT_STATUS = "currentStatus";
    public static String DELIVERY_TYPE = "deliveryType";
    public static String SEARCH_TEXT = "searchText";
    /**
     * 2500 milliseconds is two and a half seconds; because this is a non-final int, it can be
     * changed at run time, and code that reads it afterwards gets the new value.
     */
    public static int LOG_OUT_TIME_MILLISEC=2500;
    /**
     * Both trip list addresses already carry "?pageSize=50", so the page size is fixed in the text
     * and any further parameter must start with "&", as in TRIP_LIST_NEW + "&pageNumber=2"; a
     * second "?" would end up inside the pageSize value instead.
     */
    public static String TRIP_LIST_OLD = "https://api.backend.example/TripApp/trip/lmfm/get?pageSize=50";
    public static String TRIP_LIST_NEW = "https://api.backend.example/TripApp/trip/lmfm/triplist?pageSize=50";
    public static String START_TRIP = "https://api.backend.example/TripApp/trip/lmfm/start";
    public static String STOP_TRIP = "https://api.backend.example/TripApp/trip/lmfm/stop";
    /**
     * The value is the bare word "reason", the same text as REASON declared further down; both are
     * non-final, so reassigning one does not change the other.
     */
    public static String REASON_URL="reason";
    /**
     * Text appended to this value becomes the shipmentId parameter, e.g. ORDER_DETAILS + 981 ends
     * in "shipmentId=981". Plain concatenation applies no URL encoding, so an id containing
     * spaces, "&" or "#" would change the query unless it is encoded first.
     */
    public static String ORDER_DETAILS="https://api.backend.example/ShipmentApp/mobile/shipment/get/shipmentid?shipmentId=";
    /**
     * The page number goes after the trailing "pageNumber=" while pageSize stays fixed at 50, so
     * DELIVERY_MEDIUM_LIST + 3 ends in "pageSize=50&pageNumber=3".
     */
    public static String DELIVERY_MEDIUM_LIST="https://api.backend.example/DeliveryMediumApp/deliverymedium/fmlm/list?pageSize=50&pageNumber=";
    public static String TYPE_TRIP_NO="tripNo";
    public static String TYPE_ADDRESS="address";
    public static String SEARCH_BY="searchBy";
    public static String MODE="mode";
    public static String NUMBER="Number";
    public static String TYPE_DATE="Date";
    public static String TYPE_PROGRESS_BAR="progressBar";
    /**
     * Unlike the addresses that end in "=", this one carries the positional placeholder "%1$s", so
     * it has to go through String.format: String.format(TRIP_TRACKING_DETAILS, 42) ends in
     * "tripId=42". Appending an id by concatenation would leave the literal "%1$s" in the query
     * ahead of it.
     */
    public static String TRIP_TRACKING_DETAILS= "https://api.backend.example/TrackingApp/track/mobile/get/trip?tripId=%1$s";
    /**
     * Holds the same text, "isActiveFl", as IS_ACTIVE_FL_JSON_KEY declared later, and the two
     * compare equal; this one is not final, so a reassignment here would make them differ.
     */
    public static String IS_ACTIVEFL_KEY = "isActiveFl";
    public static String IS_ATTENDANCEFL_KEY = "isAttandanceFl";
    public static String DELIVERY_MEDIUM_MASTERID_KEY = "deliveryMediumMasterId";
    public static String REASON_ID= "reasonId";
    public static String IS_PARTIALLY_DELIVERED="isPartiallyDelivered";
    public static String RESOURCE_LIST_URL="https://api.backend.example/ReportingApp/dashboard/FMLM/resources";
    public static String METRIC_PROPERTY_URL="https://api.backend.example/LoginApp/framework/metric/property";
    /**
     * The type is fixed to BASELANGUAGE inside the text, so this address is complete as it stands;
     * UPDATE_LANGUAGE below takes a locale code appended to its end, e.g. UPDATE_LANGUAGE + "fr"
     * ends in "locale=fr".
     */
    public static String RETRIEVE_LANGUAGE="https://api.backend.example/ClientApp/client/getByTypeAndId?type=BASELANGUAGE";
    public static String UPDATE_LANGUAGE="https://api.backend.example/LoginApp/login/setlanguage?locale=";
    public static final String IS_OTA_REQUIRED = "isOTARequired";
    public static final String ISAPPUPDATEMANDATORY = "ISAPPUPDATEMANDATORY";
    /**
     * Same text as DELIVERY_MEDIUM_MASTERID_KEY above and as the parameter name at the end of
     * DELIVERY_MEDIUM_DETAILS_URL, so all three give "deliveryMediumMasterId".
     */
    public static String DELIVERY_MEDIUM_MASTER_ID="deliveryMediumMasterId";
    public static String ORDERS="order_p";
    public static String FILTER="filter";
    public static String PROPERTY_DATEFORMAT="DATEFORMAT";
    public static String PROPERTY_BASECURRENCY="BASECURRENCY";
    /**
     * Of the four PROPERTY_ keys in this group only PROPERTY_COUNTRY_CODE is final, so it alone is
     * a compile-time constant usable as a string switch label; PROPERTY_DATEFORMAT,
     * PROPERTY_BASECURRENCY and PROPERTY_INSCANOUTSCANACCESS can be reassigned.
     */
    public static final String PROPERTY_COUNTRY_CODE ="COUNTRY_CODE";
    public static String PROPERTY_INSCANOUTSCANACCESS="INSCANOUTSCANACCESS";
    /**
     * The pattern is anchored at both ends and needs at least one character, each an ASCII letter,
     * a digit or a hyphen: "AB-12".matches(REGEX_ALPHA_NYM_HYPHEN) is true, "AB_12" is false
     * because of the underscore, "AB 12" is false because of the space, and an empty string is
     * false because of the "+".
     */
    public static String REGEX_ALPHA_NYM_HYPHEN= "^[a-zA-Z0-9-]+$";
    public static String PERCENTAGE="Percentage";
    /**
     * Uses the same list path as DELIVERY_MEDIUM_LIST but ends with "deliveryMediumMasterId=", so
     * the master id is appended directly, e.g. DELIVERY_MEDIUM_DETAILS_URL + 15 ends in
     * "deliveryMediumMasterId=15"; this one has no pageSize.
     */
    public static final String DELIVERY_MEDIUM_DETAILS_URL = "https://api.backend.example/DeliveryMediumApp/deliverymedium/fmlm/list?deliveryMediumMasterId=";
    /**
     * No query string is attached here; DASHBOARD_LABELS_URL further down is this same path with a
     * fixed labels list, so a label requested through that field has to be written into its
     * literal text.
     */
    public static String LABEL_CALL_URL ="https://api.backend.example/LoginApp/framework/label";
    public static final String DELIVERY_MEDIUM_EDIT_PHONENUMBER_URL ="https://api.backend.example/DeliveryMediumApp/deliverymedium/fmlm/mobile/update/phonenumber";
    public static String PHONE_NUMBER="phoneNumber";
    public static String MESSAGE_TYPE="messageType";
    /**
     * The drawer key values mix letter cases, such as "Comments", "chat", "Order", "trip" and
     * "Vehicle", so any comparison must use the exact text; this one also equals the Comments
     * field declared much later.
     */
    public static final String CHAT_COMMENTS_DRAWER_URL_KEY="Comments";
    public static final String CHAT_DRAWER_URL_KEY="chat";
    public static String ENTITY_ID="entityId";
    public static String ENTITY_NAME="entityName";
    public static String ENTITY_TYPE="entityType";
    public static final String CHAT_COMMENTS_SCREEN="Chat_Comment";
    /**
     * Both chat endpoints, like FETCH_MESSAGE_URL further down, sit under the same chat path and
     * carry no parameters in their text; all three are non-final, unlike most endpoints nearby.
     */
    public static String ENTITY_USER_LIST_URL="https://api.backend.example/CommonApp/chat/getEntityDetails";
    public static String PUBLISH_MESSAGGE="https://api.backend.example/CommonApp/chat/publishMessage";
    /**
     * CAPACITY_UNITS, CAPACITY_WEIGHT and CAPACITY_VOLUME hold lower-case words; the last two have
     * the same text as the plain weight and volume fields declared later, so equals treats them as
     * interchangeable.
     */
    public static final String CAPACITY_UNITS="units";
    /**
     * Each structure address fixes modelName, pageName and sectionName in its query, so it is
     * complete and needs nothing appended; they differ only in those three values, and
     * ORDER_MARK_AS_OPTIONS and VEHICLE_DETAIL_STRUCTURE further down use the same path.
     */
    public static final String TRIP_STRUCTURE_URL="https://api.backend.example/LoginApp/framework/structure?modelName=TRIPS&pageName=TRIP_MOB&sectionName=TRIP_DETAIL_MILE_MOB";
    public static final String TRIP_STRUCTURE_WEB_URL ="https://api.backend.example/LoginApp/framework/structure?modelName=TRIPS&pageName=TRIPS&sectionName=ALL_TRIPS_LIST_VIEW";
    public static String ORDER_DETAIL_STRUCTURE="https://api.backend.example/LoginApp/framework/structure?modelName=ads&pageName=ORDER_MOB&sectionName=ORDER_DETAIL_MOB";
    public static String ALL_ORDER_DETAIL_MOB_STRUCTURE="https://api.backend.example/LoginApp/framework/structure?modelName=TRIPS&pageName=ALL_ORDER_MOB&sectionName=ALL_ORDER_DETAIL_MOB";
    public static String ALL_DELIVERY_MEDIUM_DETAIL_MOB_STRUCTURE="https://api.backend.example/LoginApp/framework/structure?modelName=TRIPS&pageName=ALL_DELIVERY_MEDIUM_MOB&sectionName=ALL_DELIVERY_MEDIUM_DETAIL_MOB";
    public static String DELIVERY_MEDIUM_DETAILS_STRUCTURE="https://api.backend.example/LoginApp/framework/structure?modelName=ads&pageName=DELIVERY_MEDIUM_MOB&sectionName=DELIVERY_MEDIUM_DETAIL_MOB";
    public static final String MILK_RUN = "MILK_RUN";
    public static final String ORDER_DETAIL = "ORDER_DETAIL";
    /**
     * ALL_MILE, MODE_APP, MODE_TRIP and MODE_ASSIGN_TRIP are non-final and cannot be string switch
     * labels, whereas MILK_RUN and ORDER_DETAIL just above can.
     */
    public static String ALL_MILE = "ALLMILE";
    public static String MODE_APP="MILEAPP";
    public static String MODE_TRIP="MODE_TRIP";
    public static String MODE_ASSIGN_TRIP="MODE_ASSIGN_TRIP";
    public static final int LOAD_DATA_BOTTOMSHEET =750;
    public static String FETCHMODE="DATA";
    /**
     * GCM_TOKEN holds "token", a different string from GCM_CODE near the top, which holds
     * "gcmCode".
     */
    public static final String GCM_TOKEN ="token";
    /**
     * The three lookup words are upper case. Appending one to LOOKUP_RESOURCES, which ends in
     * "type=", gives an address ending in "type=DRIVER" for LOOKUP_DRIVER. LOOKUP_VEHICLE has the
     * same text as RESOURCE_VEHICLE.
     */
    public static final String LOOKUP_VEHICLE ="VEHICLE";
    public static final String LOOKUP_DELIVERYBOY ="DELIVERYBOY";
    public static final String LOOKUP_DRIVER ="DRIVER";
    public static final String IMEI ="imei";
    public static final String ANDROID_ID ="androidId";
    public static final String DEVICE_TYPE ="deviceType";
    public static final String FROM_ENTITY ="fromEntity";
    public static final String TO_ENTITY ="toEntity";
    public static String PROPERTY_SCANNINGPREFERENCE ="SCANNINGPREFERENCE";
    public static String PACKAGE_NAME ="packageName";
    public static String VERSION_CODE ="versionCd";
    public static final String MESSAGE_BODY ="messageBody";
    public static final String MOBILE_USER ="MOBILEUSER";
    public static final String WEB_USER ="WEBUSER";
    public static final String AVAILABLE ="available";
    /**
     * The page size of 50 is already in the text after "?", so extra parameters continue with "&",
     * e.g. ORDER_LIST + "&pageNumber=1".
     */
    public static String ORDER_LIST="https://api.backend.example/ShipmentApp/shipment/fmlm?pageSize=50";
    public static String OTA_APK_FILE="https://api.backend.example/ClientDataService/mile-app-release.apk";
    public static final String LAST_APP_OPEN="last_app_open";
    public static final String LOGIN = "LOGIN";
    public static final String LOGOUT = "LOGOUT";
    public static final String IS_TOKEN_SENT_TO_SERVER = "is+token_sent_to_server";
    public static final String SELECT_LANGUAGE = "SELECT_LANGUAGE";
    public static final String SEARCH_QUERY = "SearchText";
    public static final String DASHBOARD_CLICK_ITEMTAG= "DASHBOARD_CLICK_ITEMTAG";
    public static final String DETAILS_ID="DETAILS_ID";
    public static final String DM_DETAILS_ID = "DM_DETAILS_ID";
    public static final String DETAIL_TYPE = "DETAIL_TYPE";
    public static final String DASHBOARD_CLICK_SCREENTAG="DASHBOARD_CLICK_SCREENTAG";
    public static final String DASHBOARD_CLICK_ITEM_REASON_TAG="DASHBOARD_CLICK_ITEM_REASON_TAG";
    /**
     * The reference type is appended after "type=", e.g. GET_TYPE + "X" ends in "type=X";
     * everything before it is complete.
     */
    public static final String GET_TYPE ="https://api.backend.example/ClientApp/client/reference/type?type=";
    public static final String PROPERTY_USER_TYPE = "USER_TYPE";

    public static final String PROPERTY_MODEL = "MODEL";

    public static final String PROPERTY_SUPERTYPE = "PROPERTY_SUPERTYPE";
    public static final String PROPERTY_CLIENT_ID = "CLIENT_ID";
    /**
     * Each group prefix ends with an underscore, so a value can follow directly:
     * PREFIX_GROUP_MODEL + MODEL_LM gives "grp_model_LM", and PREFIX_GROUP_CLIENT_ID + 42 gives
     * "grp_client_42".
     */
    public static final String PREFIX_GROUP_MODEL = "grp_model_";
    public static final String PREFIX_GROUP_CLIENT_ID = "grp_client_";
    public static final String PREFIX_GROUP_COUNTRY_CODE = "grp_country_";
    /**
     * MODEL_VENDOR's "FMLM" is exactly MODEL_FM + MODEL_LM, so a startsWith(MODEL_FM) test is also
     * true for it; code that tells the three models apart must compare whole values with equals.
     */
    public static final String MODEL_VENDOR = "FMLM";
    public static final String MODEL_FM = "FM";
    public static final String MODEL_LM = "LM";
    public static final String MODEL_SERVICE = "SM";
    public static final String GROUP_USER_TYPE = "grp_user_manager";
    public static final String MESSAGE="message";

    public static final String ENTITY_SUBSCRIBER="entitySubscribers";

    public static final String AUTHOR="author";
    public static final String ATTACHMENTS="attachments";
    public static final String ALL_SINGLE_TRIPS_DETAIL_SCREEN= "All Single Trips Detail";

    /**
     * The address ends in "?" with nothing after it, so the first parameter is appended without
     * "&" and later ones with it, e.g. ALERTS_URL + "a=1&b=2".
     */
    public static final String ALERTS_URL ="https://api.backend.example/AlertApp/alert/ticker?";
    public static final String IS_REGISTRATION_COMPLETE = "registrationComplete";
    public static final String LOW_ALERTS = "LOW_ALERTS";
    public static final String HIGH_ALERTS="HIGH_ALERTS";
    public static final String HIGH_ALERTS_COUNTS="HIGH_ALERTS_COUNTS";
    public static final String LOW_ALERTS_COUNTS="LOW_ALERTS_COUNTS";

    /**
     * These four alert preference keys are non-final, while the alert keys and counts just above
     * are final.
     */
    public static  String  HIGH_ALERTS_PLAY_SOUND="HIGH_ALERTS_PLAY_SOUND";
    public static  String  LOW_ALERTS_PLAY_SOUND="LOW_ALERTS_PLAY_SOUND";
    public static  String  HIGH_ALERTS_NOTIFCATION="HIGH_ALERTS_NOTIFCATION";
    public static  String  LOW_ALERTS_NOTIFICATION="LOW_ALERTS_NOTIFICATION";
    public static final String DELIVERED = "DELIVERED";
    public static final String NOT_LOGGED_IN="NOTLOGEDIN";
    public static final String CAPACITY_WEIGHT = "weight";
    public static final String CAPACITY_VOLUME = "volume";
    public static final String ORDER = "ORDER";
    public static final String DASHBOARD_SCREEN = "Dashboard";
    public static final String RESOURCE_TRACKING_URL_KEY = "Login_logout";
    /**
     * ORDERS_DRAWER_URL_KEY is "Order" while ORDERS_SCREEN below is "Orders"; outScanByOrder,
     * declared later, is also "Order", so equals matches this key only to that one.
     */
    public static final String ORDERS_DRAWER_URL_KEY = "Order";
    public static final String DELIVERY_MEDIUM_DRAWER_URL_KEY = "deliveryMedium";
    public static final String TRIP_DRAWER_URL_KEY = "trip";
    public static final String VEHICLE_DRAWER_URL_KEY = "Vehicle";
    public static final String RESOURCE_DRAWER_URL_KEY = "Resource";
    public static final String DRIVER_DRAWER_URL_KEY = "Driver";
    /**
     * DELAYED_ORDERS and the later DELAYED both hold "delayed"; NOT_COMPLETED_ORDERS holds
     * "notCompleted", unlike NOTCOMPLETED, which is upper case with no capital inside.
     */
    public static final String NOT_COMPLETED_ORDERS="notCompleted";
    public static final String DELAYED_ORDERS="delayed";
    public static final String ORDERS_STATUS="ordersStatus";
    public static final String ITEM_LABEL="Item";
    public static final String VEHICLE_ID_JSON_KEY = "vehicleId";
    public static final String IS_ACTIVE_FL_JSON_KEY = "isActiveFl";
    public static final String RECEPIENT_LIST = "recepientList";
    /**
     * DELIVERY holds "DELIVERY", one letter longer than DELIVER and ORDER_TYPE_DELIVER, which hold
     * "DELIVER"; the lower-case delivery field is a third string. PICKUP matches ORDER_TYPE_PICKUP
     * exactly.
     */
    public static final String DELIVERY = "DELIVERY";
    public static final String PICKUP = "PICKUP";
    public static final String SIZE = "size";
    public static final String OFFSET = "offset";
    public static final String STATUS = "status";
    public static final String MANIFEST_SCREEN = "manifests";
    /**
     * 426 is the standard HTTP status code Upgrade Required; as a final int it can be used
     * directly as a case label when switching on a response code.
     */
    public static final int HTTP_UPGRADE_REQUIRED = 426;
    /**
     * The labels to fetch are written into this literal as a comma-separated list with no spaces;
     * it is separate from getLabelList, although both include delayedDeliveryBoysIntransit, the
     * value of DELAYED_DM_LABEL just below.
     */
    public static final String DASHBOARD_LABELS_URL="https://api.backend.example/LoginApp/framework/label?labels=todaysActivities,deliveryLegDetails,resourceAvailability,totalDeliveries,ordersNotCompleted,deliveryBoy,delayedOrders,orderStates,vehicle,driver,delayedDeliveryBoysIntransit,deliveryBoys,pickupLegDetails,totalPickups";
    public static final String DASHBOARD_DELIVERY_URL="https://api.backend.example/ReportingApp/dashboard/FMLM/DeliverShipments";
    public static final String DASHBOARD_PICKUP_URL="https://api.backend.example/ReportingApp/dashboard/FMLM/PickupShipments";
    public static final String DELAYED_DM_LABEL="delayedDeliveryBoysIntransit";
    /**
     * These four resource states are lower-case words, while INTRANSIT and IDLE below are upper
     * case; getLabelList adds all six in one run.
     */
    public static final String INACTIVE = "inactive";
    public static final String OFFLINE = "offline";
    public static final String ONLINE = "online";
    public static final String ACTIVE = "active";
    /**
     * NAME is "Name" and the later name field is "name", so they are different keys under equals.
     */
    public static final String NAME = "Name";
    public static final String INSCAN_DRAWER_URL_KEY = "scannedOrders";
    /**
     * Several screen names include spaces, such as "Delivery Medium", "Pending Orders" and "Rate
     * Us", so wherever they serve as keys the spaces and capitals must match exactly.
     * ORDERS_SCREEN has the same text as ORDER_SCREEN declared further down.
     */
    public static final String TRIPS_SCREEN = "Trips";
    public static final String ORDERS_SCREEN = "Orders";
    public static final String DELIVERY_MEDIUM_SCREEN = "Delivery Medium";
    public static final String VEHICLE_SCREEN = "Vehicle";
    public static final String SETTING_SCREEN = "Settings";
    public static final String NOTIFICATION_SCREEN = "Notifications";
    public static final String PENDING_ORDERS_SCREEN = "Pending Orders";
    public static final String TRACKER_DRAWER_URL_KEY = "Tracker";
    public static final String RATE_APP_SCREEN="Rate Us";
    public static final String NOTIFICATIONS="NOTIFICATIONS";
    public static final String NO_LOCATION_RETIEVED="NO_LOCATION_RETIEVED";
    public static final String NO_DATA_RETRIEVED="NO_DATA_RETRIEVED";
    public static final String DATA_NOT_LOADED_YET="DATA_NOT_LOADED_YET";
    public static final String NEW_ALERT="NEW_ALERT";
    public static final String COMPLETED="COMPLETED";
    public static final String FORWARD="FORWARD";
    public static final String NOTCOMPLETED="NOTCOMPLETED";
    public static final String NOTDELIVERED="NOTDELIVERED";
    public static final String NOTPICKEDUP="NOTPICKEDUP";
    public static final String INTRANSIT="INTRANSIT";
    public static final String IDLE="IDLE";
    public static final String ORDER_STATUS_CANCELLED="CANCELLED";

    /**
     * CANCEL holds "Cancel" and the later cancel field holds "cancel"; only the lower-case one is
     * added by getLabelList.
     */
    public static final String CANCEL = "Cancel";

    public static final String CLIENT_NUMBER = "clientNumber";
    public static final String DELAYED="delayed";
    public static final String PREPAID="PREPAID";
    /**
     * PREPAID and COD are upper case; the later cod field holds "cod", and getLabelList adds both
     * COD and cod as separate entries.
     */
    public static final String COD="COD";

    public static final int CUSTOM_TOAST_DURATION = 2000;

    /**
     * These trip states are upper case ("NOTSTARTED", "STARTED", "ENDED"), while
     * TRIP_STARTED_STATUS and TRIP_ENDED_STATUS further down hold "started" and "ended"; the query
     * inside ORDER_ASSIGN_TRIP_LIST uses the upper-case forms.
     */
    public static final String NOT_STARTED = "NOTSTARTED";
    public static final String STARTED = "STARTED";
    public static final String ENDED = "ENDED";
    public static final String SELECT_TRIP = "SELECT_TRIP";
    /**
     * ABSENT and the later Absent both hold "Absent", so they compare equal and either reads the
     * same text.
     */
    public static final String ABSENT = "Absent";
    public static final String PHONE_NO_NOT_AVAILABLE = "PHONE_NO_NOT_AVAILABLE";
    public static final String TYPE = "TYPE";

    public static final String COMMENT = "COMMENT";

    public static final String USER_PREFERENCES = "USER_PREFERENCES";
    public static final String MIDDLEMILE = "MIDDLEMILE";

    public static final String LOADING = "LOADING";
    public static final String ALL_DM_DETAILS_URL = "https://api.backend.example/DeliveryMediumApp/deliverymedium/fmlm/available";
    public static final String DELIVERY_MEDIUM_CHANGE_ACTIVE_STATUS_URL = "https://api.backend.example/DeliveryMediumApp/deliverymedium/fmlm/active";
    public static final String SELECTED ="SELECTED";
//url
    public static final String LOGIN_URL = "https://api.backend.example/LoginApp/login/auth";
    /**
     * Like LOGIN_URL just above, this address has no parameters in its text; both are final.
     */
    public static final String LOGOUT_URL ="https://api.backend.example/LoginApp/login/clear";

    public static final String DASHBOARD_DRAWER_URL_KEY = "home";
    public static final String TRIP_PLANNING_DRAWER_URL_KEY = "Trip Planning";
    public static final String EXCEPTION_LIST = "EXCEPTION_LIST";


    public static final String RESOURCE_DELIVERY_MEDIUM = "DELIVERYMEDIUM";
    /**
     * ALL_ORDERS holds "all", while the later all field holds "ALL"; they differ under equals.
     */
    public static final String ALL_ORDERS = "all";
    public static final String COMPLETE_IN_SCAN="https://api.backend.example/ShipmentApp/shipment/scan/inscan/order/save";
    /**
     * Only the v2 in-scan address is non-final; COMPLETE_IN_SCAN just above and COMPLETE_OUT_SCAN
     * below are final, so only this one can be reassigned at run time.
     */
    public static String COMPLETE_IN_SCAN_NEW_API="https://api.backend.example/ShipmentApp/shipment/scan/inscan/v2";
    public static final String COMPLETE_OUT_SCAN="https://api.backend.example/ShipmentApp/shipment/scan/create";
    public static final String CLIENT_SECRET_KEY = "CLIENT_SECRET_KEY";
    public static final String MAN_ORDER_LIST="ORDER_LIST";
    public static final String ORDER_ID="ORDER_ID";


    /**
     * RESOURCE_ORDER has the same text as ORDER, and RESOURCE_VEHICLE the same as LOOKUP_VEHICLE;
     * RESOURCE_DELIVERY_MEDIUM is written as one word, "DELIVERYMEDIUM".
     */
    public static final String RESOURCE_ORDER = "ORDER";
    public static final String RESOURCE_TRIP = "TRIP";
    public static final String RESOURCE_VEHICLE= "VEHICLE";
    public static final String RESOURCE_TRACKER= "TRACKER";


    public static final String DELIVERY_MEDIUM_ATTENDANCE_URL = "https://api.backend.example/DeliveryMediumApp/deliverymedium/fmlm/mark";
    public static final String VEHICLE_ACTIVE_UPDATE_URL = "https://api.backend.example/VehicleApp/vehicle/fmlm/update/active";
    public static final String LOOKUP_CLIENT_BRANCH = "https://api.backend.example/LookupApp/lookup/fmlm/branches";

    public static final String LOOKUP_CLIENT_BRANCH_IDS = "https://api.backend.example/LookupApp/lookup/branch/hirarchy/ids";
    /**
     * The address ends with a slash, so a vehicle id appended to it becomes the last path segment:
     * VEHICLE_DETAIL_URL + 77 ends in "/fmlm/77".
     */
    public static final String VEHICLE_DETAIL_URL = "https://api.backend.example/VehicleApp/vehicle/fmlm/";
    public static final String LOOKUP_RESOURCES = "https://api.backend.example/LookupApp/lookup/mobile/resource?type=";
    public static final String UPDATE_RESOURCES = "https://api.backend.example/TripApp/trip/lmfm/update";
    /**
     * The limit of 1000 is fixed in the text and the status goes after "status=", e.g.
     * ALL_ORDER_DETAILS_URL + DELIVERED ends in "status=DELIVERED".
     */
    public static final String ALL_ORDER_DETAILS_URL ="https://api.backend.example/ShipmentApp/mobile/shipment/gettrackedorders?limit=1000&status=";
    public static final String ALL_MESSAGES = "AllMessages";
    public static final String INBOX = "inbox";
    public static final String no_data = "no_data";
    public static final String ORDER_NUMBER = "order_number";
    public static final String IS_ACCOUNT_EXPIRED = "isAccountExpired";
    public static final String VEHICLE_DETAIL_STRUCTURE="https://api.backend.example/LoginApp/framework/structure?modelName=&pageName=VEHICLE_MOB&sectionName=VEHICLE_DETAIL_MILE_MOB";
    /**
     * Some label keys, such as complete_out_scanning and awb_number here, hold phrases with spaces
     * and capitals rather than identifier-style words; getLabelList adds them in that form.
     */
    public static final String complete_out_scanning = "Complete Out Scanning";
    public static final String RAISE_EXCEPTION = "Raise Exceptionl";
    public static final String AWBNO = "AWBNO";
    public static final String awb_number = "AWB Number";
    public static final String exceptionStage = "exceptionStage";
    /**
     * The value is "attemptOrderStatus", so that text, not the field name, is what getLabelList
     * adds for this field.
     */
    public static final String orderStatus = "attemptOrderStatus";
    public static final String orderNumber = "orderNumber";
    public static final String FROM = "FROM";
    public static final String PLEASE_ENTER_PROPER_REASON = "PLEASE_ENTER_PROPER_REASON";
    public static final String Confirm = "Confirm";
    public static final String Exit = "Exit";
    public static final int STATUS_ACCOUNT_EXPIRY = 436;
    public static final String exception_code = "exception_code";
    public static final String exception_name = "exception_name";
    public static final String exception_status = "exception_status";
    public static final String exception_type = "exception_type";
    public static final String exception_msg = "exception_msg";
    public static final String exception_raisedBy = "exception_raisedBy";
    public static final String exception_raised = "exception_raised";
    public static final String resources="resources";
    public static final String name = "name";
    public static final String status_change_confirmation = "status_change_confirmation";
    public static final String mark_as_handover = "mark_as_handover";
    public static final String Gallery="Gallery";
    public static final String remove="Remove";
    public static final String no_Comments_Found_for_Order="NO_COMMENTS";
    public static final String no_chat_available="NO_CHATS";
    public static final String Inactive="Inactive";
    /**
     * Arrays.asList gives a fixed-size list: set works, but add or remove throws
     * UnsupportedOperationException. Entries are upper case, so an extension taken from
     * "photo.jpg" must be upper-cased before contains finds "JPG".
     */
    public static final List<String> IMAGE_EXTENSION_LIST = Arrays.asList("JPG","PNG","TIFF","BMP","GIF","JPEG");
    /**
     * Same fixed-size behaviour as the image list. Every image extension except "JPEG" also
     * appears here, so contains("JPEG") is true for the image list and false for this one.
     */
    public static final List<String> DOC_EXTENSION_LIST = Arrays.asList("XLS","XLSX","PDF","RTF","TXT","PPTX","ZIP","JPG","PNG","TIFF","BMP","GIF","DOC","DOCX");
    public static final String please_select_a_trip_first="please_select_a_trip_first";
    public static final String _2017_norvalia_solutions_all_rights_reserved = "_2017_norvalia_solutions_all_rights_reserved";
    public static final String settings = "settings";
    public static final String download_progress = "download_progress";
    public static final String only_those_drivers ="only_those_drivers";
    public static final String only_those_orders ="only_those_orders";
    /**
     * Several label keys from here on are non-final: only_those_delivery_boys through
     * exceeded_end_date, plus select_vehicle_no and select_delivery_medium below; for the ones it
     * adds, getLabelList reads whatever they hold when it runs.
     */
    public static  String only_those_delivery_boys ="only_those_delivery_boys";
    public static  String edit_phone_number ="edit_phone_number";
    public static  String Search ="search";
    public static  String selectAll ="selectAll";
    public static  String pending_orders ="pending_orders";
    public static  String cannot_go_beyond_start_date ="cannot_go_beyond_start_date";
    public static  String exceeded_end_date ="exceeded_end_date";
    public static final String no_vehicles_to_display="no_vehicles_to_display";
    public static final String only_those_vehicles="only_those_vehicles";
    public static  String select_vehicle_no="select_vehicle_no";
    public static final String DELAYEDNOTDISPATCHED="DELAYEDNOTDISPATCHED";
    public static final String edit="Edit";
    public static  String select_delivery_medium="select_delivery_medium";
    public static final String no_delivery_medium_to_display="no_delivery_medium_to_display";
    public static final String speed="speed";
    public static final String no_trips_to_display="no_trips_to_display";
    public static final String Intransit="Intransit";
    public static final String orders="orders";
    public static final String trip_not_assigned="trip_not_assigned";
    public static final String loading="loading";
    public static final String available="available";
    public static final String customer="customer";
    public static final String phone_number_is_invalid="phone_number_is_invalid";
    public static final String not_a_valid_phone_number_for_this_region="Not_a_valid_phone_number_for_this_region";
    public static final String address="address";
    public static final String delivery="delivery";
    public static final String ORDER_STATUS_RTM="RTM";
    /**
     * DELIVER holds the same text as ORDER_TYPE_DELIVER further down; getLabelList adds DELIVER.
     */
    public static final String DELIVER="DELIVER";
    public static final String awb_no="awb_no";
    public static final String route="route";
    public static final String weight="weight";
    public static final String volume="volume";
    public static final String crates="crates";
    /**
     * REASON is non-final and holds "reason", the same text as REASON_URL near the top.
     */
    public static  String REASON="reason";
    public static final String please_select_from_list="please_select_from_list";
    /**
     * N and Y hold lower-case "n" and "y", while NO and YES further down hold "NO" and "YES";
     * getLabelList adds all four.
     */
    public static final String N="n";
    public static final String Y="y";
    public static final String Day_ago="Day_ago";
    public static final String total="total";
    public static final String date_filter="date_filter";
    public static final String start_date="start_date";
    public static final String end_date="end_date";
    public static final String apply="apply";
    public static final String clear="clear";
    public static final String update="update";
    public static final String mile_app_update_title="mile_app_update_title";
    public static final String app_update_description="app_update_description";
    public static final String enter_name="enter_name";
    public static final String assign="assign";
    public static final String please_wait="please_wait";
    public static final String new_version_title="new_version_title";
    public static final String new_version_description="new_version_description";
    public static final String order_found="Order Found";
    public static final String no_orders_found="No Orders Found";
    public static final String are_you_sure_you_want_to_unselect="are_you_sure_you_want_to_unselect";
    /**
     * SAVE holds "SAVE" and the later save field holds "save"; DONE holds "Done". Of these, only
     * save and DONE are added to the label list.
     */
    public static final String SAVE="SAVE";
    public static final String DONE="Done";
    public static final String Orders="Orders";
    public static final String enable_permission_to_run_this_app_properly_click_OK_to_go_to="enable_permission_to_run_this_app_properly_click_OK_to_go_to";
    public static final String no_default_application_found="no_default_application_found";
    public static final String no_orders_to_show="no_orders_to_show";
    public static final String there_are_no_delayed_orders="there_are_no_delayed_orders";
    public static final String woohoo="woohoo";
    public static final String date_filter_between="date_filter_between";
    public static final String date_filter_and="date_filter_and";
    public static final String save="save";
    public static final String tracker_barcode="tracker_barcode";
    public static final String order_no="order_no";
    public static final String cancel="cancel";
    public static final String exceptions="Exceptions";
    public static final String INSCANNED="INSCANNED";
    public static final String ok="ok";
    /**
     * all holds upper-case "ALL", unlike ALL_ORDERS ("all") and ALL_MILE ("ALLMILE").
     */
    public static final String all="ALL";
    public static final String location="location";
    public static final String vehicle_status_has_been_changed="vehicle_status_has_been_changed";
    public static final String cod="cod";
    public static final String language_="language_";
    public static final String no_more_vehicles_to_display="no_more_vehicles_to_display";
    public static final String select_proper_options="select_proper_options";
    public static final String scanning_mode="scanning_mode";
    /**
     * continuous and single are the two scanning-mode words; getLabelList adds both right after
     * scanning_mode and scanning_preference.
     */
    public static final String continuous="continuous";
    public static final String single="single";
    public static final String change_barcode_settings="change_barcode_settings";
    public static final String select_change_confirmation="select_change_confirmation";
    public static final String switch_to_infra_scan="switch_to_infra_scan";
    public static final String switch_to_camera_scan="switch_to_camera_scan";
    // Delayed Delivery Medium
    public static final String no_delayed_delivery_medium_to_display="no_delayed_delivery_medium_to_display";
    public static final String no_more_delayed_delivery_medium_to_display="no_more_delayed_delivery_medium_to_display";
    public static final String settings_updated="settings_updated";
    public static final String clear_filter_message="clear_filter_message";
    public static final String Chat="Chat";
    public static final String Comments="Comments";
    public static final String MSG_COPIED="msg_copied";
    public static final String order_detail="Details";
    public static final String orderState="orderState";
    public static final String field_na="field_na";

    public static final String no_data_available="no_data_available";
    public static final String no_connection_error="no_connection_error";
    public static final String logout="logout";
    public static final String destination="Destination";
    public static final String type_a_message="type_a_message";

    public static final String Attachment="attachments_title_tabel";
    public static final String Camera = "camera";
    public static final String Document = "document";
    public static final String not_scanned="not_scanned";

    public static final String no_information_to_show="no_information_to_show";
    public static final String points_between="points_between";
    /**
     * Informational and Restrictive hold lower-case words, "informational" and "restrictive".
     */
    public static final String Informational="informational";
    public static final String cash_lowercase="cash_lowercase";
    public static final String Restrictive="restrictive";
    public static final String start_outscan="start_outscan";
    // This Class contains all of the String constants for the app

    public static final String please_select_a_db = "please_select_a_db";
    public static final String please_enter_trip_name = "please_enter_trip_name";
    public static final String invalid_order="invalid_order";
    public static final String exception_alert="exception_alert";

    /**
     * These three error keys, together with network_error, server_error, timeout_error and the
     * rest, are added by getLabelList in one block.
     */
    public static final String default_error="default_error";
    public static final String auth_failure="auth_failure";
    public static final String parse_error="parse_error";
    /**
     * All three order endpoints here are non-final. ORDER_MARK_AS_OPTIONS is a complete structure
     * address for the ORDERS model, and ORDER_ASSIGN_TO_TRIP has no parameters in its text.
     */
    public static String ORDER_MARK_AS_OPTIONS = "https://api.backend.example/LoginApp/framework/structure?modelName=ORDERS&pageName=ORDERS&sectionName=ALL_ORDER_LIST_VIEW";
    public static String ORDER_ASSIGN_TO_TRIP = "https://api.backend.example/ShipmentApp/shipment/fmlm/update";
    /**
     * The page number goes after the trailing "pageNumber=", e.g. ORDER_ASSIGN_TRIP_LIST + 1 ends
     * in "pageNumber=1"; the other query values, including the empty searchBy, are fixed in the
     * text.
     */
    public static String ORDER_ASSIGN_TRIP_LIST = "https://api.backend.example/TripApp/trip/lmfm/getToAssignOrders?status=NOTSTARTED,STARTED&pageSize=50&searchBy=&status=ALL&pageNumber=";

    /**
     * invalid_barcode_scanned and INVALID_BARCODE_SCANNED, declared later, hold the same
     * lower-case text and compare equal.
     */
    public static final String invalid_barcode_scanned="invalid_barcode_scanned";
    public static final String SELECT_VALID_DATE_RANGE ="select_valid_date_range";

    public static final String barcode_mismatch="barcode_mismatch";

    /**
     * The brand text here is also the fifth entry of Device_Brand, so a check through either field
     * sees the same string, matched case-sensitively by equals or contains.
     */
    public static final String ZEBRA_BRAND = "Zebra";

    public static final String ARRIVED = "ARRIVED";
    public static final String ATTACHMENTS_NAME = "attachmentName";
    public static final String ATTACHMENTS_SIZE = "attachmentSize";
    public static final String ATTACHMENTS_TYPE = "attachmentType";
    public static final String ATTACHMENT_BODY = "attachmentBody";
    public static final String ATTENDENCE_REPORT = "ATTENDENCE_REPORT";
    public static final String Absent = "Absent";
    public static final String Available = "Available";
    public static final String BEFORETIMEDISPATCH = "BEFORETIMEDISPATCH";
    public static final String CANCELLED_OD = "CANCELLED_OD";
    public static final String CHAT = "CHAT";
    /**
     * The property key goes after "propertyKey=", e.g. CLIENT_PROPERTIES_URL + PROPERTY_DATEFORMAT
     * ends in "propertyKey=DATEFORMAT"; the field is non-final.
     */
    public static String CLIENT_PROPERTIES_URL = "https://api.backend.example/ClientApp/client/property/list?propertyKey=";
    public static final String COMMENT_LIST = "commentList";
    /**
     * 30 is a plain int and appears in no address text here; the list addresses in this class
     * carry their own pageSize=50 inside their strings.
     */
    public static final int COMMENT_PAGE_SIZE = 30;
    public static final String CONFIRMED = "CONFIRMED";
    public static String DATAFETCHMODE = "dataFetchMode";
    public static final String DB = "DB";
    public static final String DELAYEDDELIVERY = "DELAYEDDELIVERY";
    public static final String DELAYEDDISPATCH = "DELAYEDDISPATCH";
    public static final String DELAYEDDISPATCH_OD = "DELAYEDDISPATCH_OD";
    public static final String DELAYEDPICKUP = "DELAYEDPICKUP";
    public static final String DELAYED_DB = "DELAYED_DB";
    /**
     * Same trailing "pageNumber=" form as DELIVERY_MEDIUM_LIST: appending 2 gives an address
     * ending in "pageSize=50&pageNumber=2"; the field is non-final.
     */
    public static String DELAYED_DELIVERY_MEDIUM_LIST_URL = "https://api.backend.example/ReportingApp/dashboard/FMLM/DelayedDMLocation?pageSize=50&pageNumber=";
    public static final String Exception_Code = "exceptionCode";
    public static final String Exception_Ids = "ids";
    public static final String Exception_Notes = "exceptionNotes";
    public static String FETCH_MESSAGE_URL = "https://api.backend.example/CommonApp/chat/fetchMessages";
    /**
     * This key is an English sentence with spaces; getLabelList adds it as it stands.
     */
    public static final String FILE_FORMAT_NOT_SUPPORTED = "File format not supported";
    public static final String FILTERS = "filters";
    public static final String FIREBASE_COMMENTS_TRIGGERS = "chat_comments";
    public static final String FIREBASE_PLANNING = "planning";
    public static final String FIREBASE_SOCKET_PARENT = "sockets";
    public static final String FIREBASE_VALUE = "value";
    /**
     * The handover, in-scan, out-scan and not-scanned state words here and below, including their
     * origin and destination branch variants, are added by getLabelList in one block.
     */
    public static final String HANDEDOVER = "HANDEDOVER";
    public static final String HANDEDOVER_DESTINATION_BRANCH = "HANDEDOVER_DESTINATION_BRANCH";
    public static final String HANDEDOVER_ORIGIN_BRANCH = "HANDEDOVER_ORIGIN_BRANCH";
    public static final String INSCAN = "https://api.backend.example/ShipmentApp/shipment/scan/orderno/inscan";
    public static final String INSCANNED_DESTINATION_BRANCH = "INSCANNED_DESTINATION_BRANCH";
    /**
     * The list and v2 list addresses differ only by the "/v2" ending; neither has parameters in
     * its text.
     */
    public static final String INSCANNED_ORDER_LIST = "https://api.backend.example/ShipmentApp/shipment/scan/list";
    public static final String INSCANNED_ORDER_LIST_V2 = "https://api.backend.example/ShipmentApp/shipment/scan/list/v2";
    public static final String INSCANNED_ORIGIN_BRANCH = "INSCANNED_ORIGIN_BRANCH";
    /**
     * INSCAN_SCREEN holds "Inscan" and the later inscan field holds "inscan"; OUTSCAN_SCREEN and
     * outscan likewise differ only in case.
     */
    public static final String INSCAN_SCREEN = "Inscan";
    public static final String INTRANSITCONFIRMED = "INTRANSITCONFIRMED";
    public static final String INVALID_BARCODE_SCANNED = "invalid_barcode_scanned";
    public static final String ITEMS = "Items";
    /**
     * Holds "Intransit", the same text as the Intransit field, and differs in case from INTRANSIT.
     */
    public static final String Intransit_status = "Intransit";
    public static final String LABEL_INSCAN = "SCREEN_INSCAN";
    public static final String LABEL_OUTSCAN = "SCREEN_OUTSCAN";
    public static final String LOADED = "LOADED";
    public static final String Module_Ids = "moduleIds";
    public static final String Module_Name = "moduleName";
    public static final String NO = "NO";
    public static final String NOTSCANNED = "NOTSCANNED";
    public static final String NO_MORE_ORDERS_TO_DISPLAY = "NO_MORE_ORDERS_TO_DISPLAY";
    public static final String NO_ORDERS_TO_DISPLAY = "NO_ORDERS_TO_DISPLAY";
    public static final String NO_TAGS_FOUND = "no_tags_found";
    public static final String No_Chat_Found_on_search = "no_chats_found";
    public static final String No_Comments_Found_on_search = "no_comments_found";
    public static final String No_Messages_Found_on_search = "no_messages_found";
    public static final String ONTIME = "ONTIME";
    public static final String ONTIMEDISPATCH = "ONTIMEDISPATCH";
    public static final String ORDERS_NOT_COMPLETED = "ORDERSNOTCOMPLETED";
    public static final String ORDER_LOADED = "ORDER_LOADED";
    /**
     * The status is appended after "status=", e.g. ORDER_MARK_AS + DELIVERED ends in
     * "status=DELIVERED"; the field is non-final.
     */
    public static String ORDER_MARK_AS = "https://api.backend.example/ShipmentApp/shipment/fmlm/status?status=";
    public static final String ORDER_PACKED = "ORDER_PACKED";
    public static final String ORDER_SCREEN = "Orders";
    public static final String ORDER_STATUS_NOTDISPATCHED = "NOTDISPATCHED";
    public static final String ORDER_STATUS_RETURN = "RETURN";
    public static final String ORDER_TYPE_DELIVER = "DELIVER";
    public static final String ORDER_TYPE_PICKUP = "PICKUP";
    public static final String OUTSCAN = "https://api.backend.example/ShipmentApp/shipment/scan/orderno/outscan";
    public static final String OUTSCANNED = "OUTSCANNED";
    public static final String OUTSCANNED_DESTINATION_BRANCH = "OUTSCANNED_DESTINATION_BRANCH";
    public static final String OUTSCANNED_ORDER_LIST = "https://api.backend.example/ShipmentApp/shipment/scan/manifests";
    public static final String OUTSCANNED_ORIGIN_BRANCH = "OUTSCANNED_ORIGIN_BRANCH";
    public static final String OUTSCAN_DRAWER_URL_KEY = "manifest";
    public static final String OUTSCAN_SCREEN = "Outscan";
    /**
     * PAGE_NO holds "pageNumber", the same parameter name that several list addresses end with.
     */
    public static final String PAGE_NO = "pageNumber";
    public static final String PATH_PARAM_URL = "path_param_url";
    public static final String PATH_PARAM_URL_VAL = "1729";
    public static final String PAYMENT_REQUIRED = "Payment Required";
    public static final String PENDING = "PENDING";
    /**
     * The four query parameters are written with empty values; text appended here fills only
     * tripIds, leaving pageNumber, pageSize and searchBy empty in the address.
     */
    public static final String PENDING_ORDERS_URL = "https://api.backend.example/TripApp/trip/lmfm/getUndeliveredShipmentsForTrips?pageNumber=&pageSize=&searchBy=&tripIds=";
    public static final String PICKEDUP = "PICKEDUP";
    public static final String PICKEDUP_STATUS = "PICKEDUP_STATUS";
    public static final String PLANNING_PROGRESS = "Planning Progress";
    public static final String Payment_Amount = "Payment_Amount";
    public static final String Payment_Type = "Payment_Type";
    public static final String REASON_CANCEL = "CANCELREASONS";
    public static final String REASON_OTHER = "Other";
    /**
     * An int, unlike infoscan further down, which holds the text "INFOSCAN"; the two are not
     * interchangeable.
     */
    public static final int REQUEST_CODE_INFOSCAN = 9991;
    public static final String RESOURCE_NUMBER = "resourceNumber";
    public static final String ROUTE_PLANNING_ID = "ROUTE_PLANNING_ID";
    public static final String SCANNER_MODE = "scannerMode";
    public static final String SCANNER_PREF = "scannerPref";
    public static final String SEARCH_NAME_CODE = "SEARCH_NAME_CODE";
    /**
     * Non-final, and its text matches the parameter name at the end of ORDER_DETAILS.
     */
    public static String SHIPMENT_ID = "shipmentId";
    public static final String STR_FROM = "str_from";
    public static final String STR_SELECT = "str_select";
    public static final String STR_TO = "str_to";
    public static final String TAGS = "tags";
    public static final String TODAY = "today";
    /**
     * Appended text becomes the tripId, e.g. TRIP_DETAILS + 42 ends in "tripId=42";
     * TRIP_TRACKING_DETAILS takes its id through String.format instead.
     */
    public static final String TRIP_DETAILS = "https://api.backend.example/TripApp/trip/lmfm/mobile/get?tripId=";
    public static final String TRIP_ENDED_STATUS = "ended";
    public static final String TRIP_STARTED_STATUS = "started";
    public static final String TripName = "Trip Name";
    /**
     * Both unit-system words are upper case and end in "SYSTEM", so comparisons with equals need
     * that exact text.
     */
    public static final String UNITSYSTEM_IMPERIALSYSTEM = "IMPERIALSYSTEM";
    public static final String UNITSYSTEM_METRICSYSTEM = "METRICSYSTEM";
    public static final String VEHICLE_LIST_URL = "https://api.backend.example/VehicleApp/vehicle/fmlm/list?pageSize=50";
    /**
     * This is the standard HTTP response header name; HTTP treats header names case-insensitively,
     * so whether this exact casing matches received headers depends on the header lookup that is
     * used.
     */
    public static final String WWW_AUTHENTICATE = "WWW-Authenticate";
    public static final String YES = "YES";
    public static final String Yesterday = "Yesterday";
    public static final String You = "You";
    public static final String action_required = "action_required";
    public static final String actualArrivalTime = "Actual Arrival Time";
    public static final String actualStarTime = "Actual Start Time";
    public static final String alerts_and_notifications = "alerts_and_notifications";
    public static final String all_delivery_boys_are_on_time = "all_delivery_boys_are_on_time";
    public static final String all_successful = "all_successful";
    public static final String allowCancelledOrders = "allowCancelledOrders";
    public static final String already_handover = "already_handover";
    public static final String attachment_downloaded = "attachment_downloaded";
    public static final String attachment_downloaded_failed = "attachment_downloaded_failed";
    public static final String awbNumber = "awbNumber";
    public static final String battery = "battery";
    public static final String battery_percentage = "battery_percentage";
    public static final String branchName = "branchName";
    public static final String busy = "busy";
    public static final String camera_auto_focus_message = "camera_auto_focus_message";
    public static final String cancel_scanning = "cancel_scanning";
    public static String chatWindowID = "chatWindowId";
    public static final String check_your_internet_connection = "check_your_internet_connection";
    /**
     * The value "Complete In Scanning" pairs with complete_out_scanning; getLabelList adds both
     * phrases next to each other.
     */
    public static final String complete_in_scanning = "Complete In Scanning";
    public static final String configured_timezone_is_not_same_as_device_timezone = "configured_timezone_is_not_same_as_device_timezone";
    public static final String conflict_description = "conflict_description";
    public static final String conflicts_found = "ConflictsFound";
    public static final String continue_scanning = "continue_scanning";
    public static final String crate = "crate";
    public static final String crateCount = "crateCount";
    public static final String crate_code = "crate_code";
    public static final String crate_codes = "crate_codes";
    public static final String crate_scan_details = "crate_scan_details";
    public static final String delayStatus = "Delay Status";
    public static final String dialog_button_positive_endtrip = "dialog_button_positive_endtrip";
    public static final String dialog_button_positive_starttrip = "dialog_button_positive_starttrip";
    public static final String dialog_end_trip_msg = "dialog_end_trip_msg";
    public static final String dialog_start_stop_title = "dialog_start_stop_title";
    public static final String dialog_start_trip_msg = "dialog_start_trip_msg";
    public static final String distance = "distance";
    public static final String duplicateOrderScanned = "duplicateOrderScanned";
    public static final String empty_order_number = "empty_order_number";
    public static final String end = "end";
    public static final String endTime = "endTime";
    public static final String end_date_before_start_date = "end_date_before_start_date";
    public static final String end_date_validation = "end_date_validation";
    public static final String end_trip_btn = "end_trip_btn";
    public static final String exceptionMessage = "exceptionMessage";
    public static final String file_size_greater_than = "file_size_greater_than";
    public static final String general = "general";
    public static final String handover_failed = "Manifest  mark Handedover failed";
    public static final String highalerttext = "highalerttext";
    public static final String infoscan = "INFOSCAN";
    public static final String inscan = "inscan";
    public static final String invalid_data_selected = "invalid_data_selected";
    public static final String just_me_here = "just_me_here";
    public static final String last_scanned = "last_scanned";
    public static final String last_scanned_details = "last_scanned_details";
    public static final String manifest = "manifest";
    public static final String manifestCategory = "manifestCategory";
    public static final String manifestId = "manifestId";
    public static final String manifestLabelTemplate = "manifestLabelTemplate";
    public static final String manifest_details = "manifest_details";
    public static final String manifest_id = "manifest_id";
    public static final String manifest_name = "manifest_name";
    public static final String manifests = "manifests";
    public static final String manual_manifest = "manual_manifest";
    public static final String markRejected = "markRejected";
    public static final String markResolved = "markResolved";
    public static final String multiple_crate_found = "multiple_crate_found";
    public static final String multiple_item_found = "multiple_item_found";
    public static final String multiple_order_found = "multiple_order_found";
    public static final String network_error = "network_error";
    public static final String new_chat = "new_chat";
    public static final String nextBranch = "nextBranch";
    public static final String noOfOrders = "No Of Orders";
    /**
     * no_inScan_order and no_outScan_order hold full English sentences, and getLabelList adds both
     * in that form.
     */
    public static final String no_inScan_order = "There is no InScan Order remain";
    public static final String no_more_delivery_medium_to_display = "no_more_delivery_medium_to_display";
    public static final String no_more_trips_to_display = "no_more_trips_to_display";
    public static final String no_outScan_order = "There is no OutScan Order Or Trip remain";
    public static final String notify_assign_order = "notify_assign_order";
    public static final String notify_feedback = "notify_feedback";
    public static final String notify_inactive = "notify_inactive";
    public static final String notify_on_homescreen = "notify_on_homescreen";
    public static final String notify_rate = "notify_rate";
    public static final String ohh = "ohh";
    public static final String orderCancellationAllowed = "orderCancellationAllowed";
    public static final String orderType = "orderType";
    public static final String order_assign_now = "order_assign_now";
    public static final String order_details_screen = "order_details_screen";
    public static final String order_in_scan = "Order In Scan";
    public static final String order_mark_as = "order_mark_as";
    public static final String order_out_scan = "Order Out Scan";
    public static final String orders_found = "Orders Found";
    public static final String orders_in_scan = "Orders In Scan";
    public static final String orders_out_scan = "Orders Out Scan";
    public static final String origin = "Origin";
    public static final String originBranch = "originBranch";
    public static final String ota = "ota";
    /**
     * The out-scan-by words "Branch", "Courier", "Order" and "Trip" are capitalised; outScanByTrip
     * has the same text as single_trip_label.
     */
    public static final String outScanBy = "Out Scan By";
    public static final String outScanByBranch = "Branch";
    public static final String outScanByCourier = "Courier";
    public static final String outScanByOrder = "Order";
    public static final String outScanByTrip = "Trip";
    public static final String outScanConfiguration = "OutScan Configuration";
    public static final String outscan = "outscan";
    public static final String partialDeliveryAllowed = "partialDeliveryAllowed";
    public static final String play_notification_sound = "play_notification_sound";
    public static final String please_select_a_reason = "please_select_a_reason";
    public static final String please_select_a_vehicle = "please_select_a_vehicle";
    public static final String please_select_code_from_list = "please_select_code_from_list";
    public static final String points_for_last_24_hours_since_last_tracking = "points_for_last_24_hours_since_last_tracking";
    public static final String print = "print";
    public static final String printManifestLabel = "printManifestLabel";
    public static final String proceed = "proceed";
    public static final String rate_app = "rate_app";
    public static String reject_exception = "reject_exception";
    public static String resolve_exception = "resolve_exception";
    public static final String review = "Review";
    public static final String salesReturnAllowed = "salesReturnAllowed";
    public static final String scanIdentifier = "scanIdentifier";
    public static final String scanOrders = "Scan Orders";
    public static final String scanStatus = "Scan Status";
    public static final String scan_by = "scan_by";
    public static final String scan_id = "scan_id";
    public static final String scanned = "scanned";
    public static final String scanned_on = "scanned_on";
    public static final String scanned_order_reset = "scanned_order_reset";
    public static final String scanning_preference = "scanning_preference";
    public static final String searchName = "searchName";
    public static final String selectCourier = "selectCourier";
    public static final String selectDm = "selectDm";
    public static final String selectTrip = "selectTrip";
    public static final String select_all_exceptions = "select_all_exceptions";
    public static final String select_scan_mode = "select_scan_mode";
    public static final String server_error = "server_error";
    public static final String serviceType = "serviceType";
    public static final String shipper_key = "shipper";
    public static final String show_to_driver = "showToDriver";
    /**
     * Holds "manifest", the same text as the manifest field and OUTSCAN_DRAWER_URL_KEY.
     */
    public static final String single_manifest_label = "manifest";
    public static final String single_order_label = "order";
    public static final String single_trip_label = "Trip";
    public static final String speed_unit_label = "speed_unit_label";
    public static final String start = "start";
    public static final String startTime = "startTime";
    public static final String start_date_validation = "start_date_validation";
    public static final String start_inscan = "start_inscan";
    public static final String start_trip_btn = "start_trip_btn";
    public static final String stay = "stay";
    public static final String timeout_error = "timeout_error";
    public static final String timezone_change_alert = "timezone_change_alert";
    public static final String total_scanned = "total_scanned";
    public static final String total_scanned_orders = "total_scanned_orders";
    public static final String trackingDate = "trackingDate";
    public static final String tracking_date = "tracking_date";
    public static final String unchecked_orders_will_be_sent_to_not_dispatched_state = "unchecked_orders_will_be_sent_to_not_dispatched_state";
    public static final String unknown_host_exception = "unknown_host_exception";
    public static final String view_details = "view_details";
    public static final String was_scanned_successfully = "was_scanned_successfully";
    public static final String write_a_comment = "write_a_comment";
    public static final String wrong_barcode = "wrong_barcode";

    /**
     * Built by an instance initializer inside an anonymous ArrayList subclass when the class
     * loads. The field is final, but the list itself stays mutable, so an add or remove changes it
     * for every later reader. Entries are matched case-sensitively by contains, and some are model
     * codes, such as "TC57" and "TC52", that also appear in Device_Model.
     */
    public static final ArrayList<String> Device_Brand =  new ArrayList<String>(){{
        add("kaicom");add("Honeywell");add("idata");add("TC57");add("Zebra");add("TC52");
    }};


    /**
     * Same anonymous ArrayList pattern as Device_Brand, so this list is also mutable. contains is
     * exact: "TC52x" and "TC52" are separate entries, "50 Series" includes a space, and "tc52"
     * matches none of them.
     */
    public static final ArrayList<String> Device_Model = new ArrayList<String>(){{
        add("K7");add("EDA50");add("50 Series");add("EDA50");add("EDA51");add("EDA52");add("EDA50K-0");add("EDA50K-1");add("EDA60K");add("EDA61K");add("EDA70");add("EDA71");add("TC77");add("TC75");add("TC57");add("TC52");add("TC20");add("TC21");add("TC25");add("TC26");add("TC51");add("TC52");add("TC52x");add("TC55");add("TC56");add("TC26");add("TC57x");add("TC70");add("TC70x");add("TC72");add("TC75");add("TC75x");add("TC8000");add("TC8300");

    }};

    // Keys of all labels to be fetched for the app, in request order
    public static List<String> getLabelList() {
        // Each call builds a new ArrayList, so the caller owns the result and can change it
        // without affecting later calls. Entries keep their add order, 321 in all, and each is a
        // field's value, not its name: orderStatus adds "attemptOrderStatus" and
        // single_order_label adds "order".
        List<String> list = new ArrayList<>();
        list.add(SELECT_LANGUAGE);
        list.add(general);
        list.add(ACTIVE);
        list.add(INACTIVE);
        list.add(OFFLINE);
        list.add(ONLINE);
        list.add(INTRANSIT);
        list.add(IDLE);
        list.add(available);
        // The order-state words go in upper case; ORDER_STATUS_CANCELLED contributes "CANCELLED"
        // and ORDER_STATUS_RTM contributes "RTM".
        list.add(ORDER_STATUS_CANCELLED);
        list.add(DELIVERED);
        list.add(NOTDELIVERED);
        list.add(NOTPICKEDUP);
        list.add(ORDER_STATUS_NOTDISPATCHED);
        list.add(PICKEDUP);
        list.add(ORDER_STATUS_RETURN);
        list.add(ORDER_STATUS_RTM);
        // The trip states go in as "STARTED", "NOTSTARTED" and "ENDED", the upper-case forms, not
        // the lower-case TRIP_STARTED_STATUS and TRIP_ENDED_STATUS.
        list.add(STARTED);
        list.add(NOT_STARTED);
        list.add(ENDED);
        list.add(SELECT_TRIP);
        list.add(LOW_ALERTS);
        list.add(HIGH_ALERTS);
        list.add(DELAYED_DM_LABEL);
        list.add(PHONE_NO_NOT_AVAILABLE);
        list.add(ABSENT);
        list.add(LOADING);
        list.add(PREPAID);
        list.add(COD);
        list.add(NO_DATA_RETRIEVED);
        list.add(NO_LOCATION_RETIEVED);
        list.add(NO_LOCATION_RETIEVED);
        list.add(NO_LOCATION_RETIEVED);
        list.add(NO_DATA_RETRIEVED);
        list.add(DATA_NOT_LOADED_YET);
        list.add(SELECTED);
        list.add(NO_ORDERS_TO_DISPLAY);
        list.add(PLEASE_ENTER_PROPER_REASON);
        list.add(status_change_confirmation);
        list.add(please_wait);
        list.add(dialog_start_stop_title);
        list.add(dialog_start_trip_msg);
        list.add(dialog_end_trip_msg);
        list.add(please_select_a_trip_first);
        list.add(all_successful);
        list.add(no_vehicles_to_display);
        list.add(select_change_confirmation);
        list.add(no_more_vehicles_to_display);
        list.add(start_date);
        list.add(end_date);
        list.add(start_date_validation);
        list.add(end_date_validation);
        list.add(clear_filter_message);
        list.add(total);
        list.add(download_progress);
        list.add(new_version_title);
        list.add(new_version_description);
        list.add(mile_app_update_title);
        list.add(update);
        list.add(app_update_description);
        list.add(PICKUP);
        list.add(DELIVERY);
        list.add(delivery);
        list.add(DELAYED_DB);
        list.add(start_trip_btn);
        list.add(end_trip_btn);
        list.add(highalerttext);
        list.add(cancel);
        list.add(order_assign_now);
        list.add(assign);
        list.add(order_mark_as);
        list.add(ok);
        // The network, server, connection, timeout, default, auth, parse, timezone and
        // unknown-host keys are added as one consecutive run.
        list.add(network_error);
        list.add(server_error);
        list.add(no_connection_error);
        list.add(timeout_error);
        list.add(default_error);
        list.add(auth_failure);
        list.add(parse_error);
        list.add(timezone_change_alert);
        list.add(unknown_host_exception);
        list.add(tracker_barcode);
        list.add(date_filter_between);
        list.add(date_filter_and);
        list.add(enable_permission_to_run_this_app_properly_click_OK_to_go_to);
        list.add(no_delivery_medium_to_display);
        list.add(no_more_delivery_medium_to_display);
        list.add(no_information_to_show);
        list.add(points_for_last_24_hours_since_last_tracking);
        list.add(points_between);
        list.add(no_default_application_found);
        list.add(ohh);
        list.add(no_data);
        list.add(no_orders_to_show);
        list.add(there_are_no_delayed_orders);
        list.add(woohoo);
        list.add(date_filter);
        list.add(save);
        list.add(ota);
        list.add(NOTIFICATIONS);
        list.add(notify_on_homescreen);
        list.add(alerts_and_notifications);
        list.add(unchecked_orders_will_be_sent_to_not_dispatched_state);
        list.add(play_notification_sound);
        list.add(logout);
        list.add(_2017_norvalia_solutions_all_rights_reserved);
        list.add(settings);
        list.add(all_delivery_boys_are_on_time);
        list.add(just_me_here);
        list.add(apply);
        list.add(clear);
        list.add(speed_unit_label);
        list.add(customer);
        list.add(resources);
        list.add(phone_number_is_invalid);
        list.add(please_select_a_reason);
        list.add(dialog_button_positive_starttrip);
        list.add(dialog_button_positive_endtrip);
        list.add(invalid_data_selected);
        list.add(no_trips_to_display);
        list.add(no_more_trips_to_display);
        list.add(vehicle_status_has_been_changed);
        list.add(location);
        list.add(speed);
        list.add(battery);
        list.add(trackingDate);
        list.add(no_delayed_delivery_medium_to_display);
        list.add(no_more_delayed_delivery_medium_to_display);
        list.add(settings_updated);
        list.add(start);
        list.add(end);
        list.add(route);
        list.add(DB);
        list.add(NEW_ALERT);
        list.add(rate_app);
        list.add(COMPLETED);
        list.add(NOTCOMPLETED);
        list.add(FORWARD);
        list.add(DELAYEDDISPATCH);
        list.add(ONTIMEDISPATCH);
        list.add(BEFORETIMEDISPATCH);
        list.add(only_those_drivers);
        list.add(only_those_orders);
        // ORDERS and NOT_DISPATCHED are non-final, so the list receives their values at call time;
        // ORDERS contributes "order_p" and NOT_DISPATCHED "notDispatched".
        list.add(ORDERS);
        list.add(orderStatus);
        list.add(TripName);
        list.add(awb_number);
        list.add(address);
        list.add(NOT_DISPATCHED);
        list.add(exceeded_end_date);
        list.add(cannot_go_beyond_start_date);
        list.add(DELAYEDNOTDISPATCHED);
        list.add(edit_phone_number);
        list.add(ONTIME);
        list.add(DELAYED);
        list.add(busy);
        // only_those_delivery_boys, Search, selectAll, pending_orders and REASON are also
        // non-final, so the strings added are whatever they hold when this runs; Search
        // contributes lower-case "search".
        list.add(only_those_delivery_boys);
        list.add(Y);
        list.add(N);
        list.add(Search);
        list.add(selectAll);
        list.add(pending_orders);
        list.add(DELIVER);
        list.add(REASON);
        list.add(not_a_valid_phone_number_for_this_region);
        list.add(please_select_from_list);
        list.add(please_select_from_list);
        list.add(please_select_a_db);
        list.add(please_enter_trip_name);
        list.add(edit);
        list.add(select_vehicle_no);
        list.add(notify_assign_order);
        list.add(notify_rate);
        list.add(notify_feedback);
        list.add(notify_inactive);
        list.add(Chat);
        list.add(Comments);
        list.add(MSG_COPIED);
        // LOGIN, LOGOUT and NOT_LOGGED_IN contribute "LOGIN", "LOGOUT" and "NOTLOGEDIN"; the
        // lower-case logout key was added earlier.
        list.add(LOGIN);
        list.add(LOGOUT);
        list.add(NOT_LOGGED_IN);
        list.add(ATTENDENCE_REPORT);
        list.add(STR_SELECT);
        list.add(STR_FROM);
        list.add(STR_TO);
        list.add(SELECT_VALID_DATE_RANGE);
        list.add(review);
        // These four add phrases with spaces: "Orders In Scan", "Order In Scan", "Complete In
        // Scanning" and "Complete Out Scanning".
        list.add(orders_in_scan);
        list.add(order_in_scan);
        list.add(complete_in_scanning);
        list.add(complete_out_scanning);
        list.add(remove);
        list.add(scanOrders);
        list.add(orderNumber);
        list.add(empty_order_number);
        list.add(trip_not_assigned);
        list.add(start_inscan);
        list.add(start_outscan);
        list.add(scanned_on);
        list.add(manifest_name);
        list.add(manual_manifest);
        list.add(duplicateOrderScanned);
        list.add(awbNumber);
        list.add(order_found);
        list.add(orders_found);
        list.add(no_orders_found);
        list.add(single_order_label);
        list.add(single_trip_label);
        list.add(inscan);
        list.add(outscan);
        list.add(no_outScan_order);
        list.add(no_inScan_order);
        list.add(You);
        list.add(No_Comments_Found_on_search);
        list.add(No_Chat_Found_on_search);
        list.add(new_chat);
        list.add(enter_name);
        list.add(write_a_comment);
        list.add(type_a_message);
        list.add(NO_TAGS_FOUND);
        list.add(Attachment);
        list.add(FILE_FORMAT_NOT_SUPPORTED);
        list.add(attachment_downloaded);
        list.add(attachment_downloaded_failed);
        list.add(no_Comments_Found_for_Order);
        list.add(no_chat_available);
        list.add(please_select_code_from_list);
        list.add(conflict_description);
        list.add(view_details);
        list.add(show_to_driver);
        list.add(Camera);
        list.add(Gallery);
        list.add(Document);
        list.add(No_Messages_Found_on_search);
        list.add(no_data_available);
        list.add(TODAY);
        list.add(Yesterday);
        list.add(file_size_greater_than);
        list.add(select_proper_options);
        list.add(crates);
        list.add(ITEMS);
        list.add(all);
        list.add(manifest);
        list.add(scanning_preference);
        list.add(scanning_mode);
        list.add(single);
        list.add(continuous);
        list.add(are_you_sure_you_want_to_unselect);
        list.add(NO);
        list.add(YES);
        list.add(Orders);
        list.add(DONE);
        list.add(multiple_crate_found);
        list.add(multiple_item_found);
        list.add(multiple_order_found);
        list.add(invalid_barcode_scanned);
        list.add(switch_to_infra_scan);
        list.add(awb_number);
        list.add(order_details_screen);
        list.add(address);
        list.add(NAME);
        list.add(conflicts_found);
        // The scan-state words, including the origin and destination branch variants, go in as
        // upper-case values.
        list.add(HANDEDOVER);
        list.add(HANDEDOVER_ORIGIN_BRANCH);
        list.add(HANDEDOVER_DESTINATION_BRANCH);
        list.add(INSCANNED);
        list.add(NOTSCANNED);
        list.add(OUTSCANNED);
        list.add(INSCANNED_ORIGIN_BRANCH);
        list.add(INSCANNED_DESTINATION_BRANCH);
        list.add(OUTSCANNED_ORIGIN_BRANCH);
        list.add(OUTSCANNED_DESTINATION_BRANCH);
        list.add(shipper_key);
        list.add(name);
        list.add(orderType);
        list.add(branchName);
        list.add(orderState);
        list.add(delayStatus);
        list.add(manifestId);
        list.add(crateCount);
        // These five add mixed forms: "startTime" and "endTime" in camelCase, and "Actual Arrival
        // Time", "Actual Start Time" and "Scan Status" as spaced phrases.
        list.add(startTime);
        list.add(actualArrivalTime);
        list.add(actualStarTime);
        list.add(scanStatus);
        list.add(endTime);
        list.add(cod);
        list.add(orderCancellationAllowed);
        list.add(partialDeliveryAllowed);
        list.add(salesReturnAllowed);
        list.add(noOfOrders);
        list.add(origin);
        list.add(destination);
        list.add(scanStatus);
        list.add(manifests);
        list.add(manifest);
        list.add(crate_scan_details);
        list.add(scanned);
        list.add(not_scanned);
        list.add(scan_id);
        list.add(scan_by);
        list.add(manifest_id);
        list.add(crate_code);
        list.add(order_no);
        list.add(awb_no);
        list.add(last_scanned);
        list.add(orders);
        list.add(manifests);
        list.add(crate_codes);
        list.add(total_scanned);
        list.add(exception_alert);
        list.add(continue_scanning);
        list.add(cancel_scanning);
        list.add(select_all_exceptions);
        list.add(action_required);
        list.add(originBranch);
        list.add(nextBranch);
        list.add(selectCourier);
        list.add(selectDm);
        list.add(selectTrip);
        list.add(allowCancelledOrders);
        // crate contributes "crate", which is distinct from "crates" and "crate_code", both added
        // earlier.
        list.add(crate);
        return list;
    }
}
