package com.google.android.gms.maps;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int ambientEnabled = 2130968619;
        public static final int cameraBearing = 2130968739;
        public static final int cameraMaxZoomPreference = 2130968740;
        public static final int cameraMinZoomPreference = 2130968741;
        public static final int cameraTargetLat = 2130968742;
        public static final int cameraTargetLng = 2130968743;
        public static final int cameraTilt = 2130968744;
        public static final int cameraZoom = 2130968745;
        public static final int latLngBoundsNorthEastLatitude = 2130969061;
        public static final int latLngBoundsNorthEastLongitude = 2130969062;
        public static final int latLngBoundsSouthWestLatitude = 2130969063;
        public static final int latLngBoundsSouthWestLongitude = 2130969064;
        public static final int liteMode = 2130969150;
        public static final int mapType = 2130969170;
        public static final int uiCompass = 2130969510;
        public static final int uiMapToolbar = 2130969511;
        public static final int uiRotateGestures = 2130969512;
        public static final int uiScrollGestures = 2130969513;
        public static final int uiScrollGesturesDuringRotateOrZoom = 2130969514;
        public static final int uiTiltGestures = 2130969515;
        public static final int uiZoomControls = 2130969516;
        public static final int uiZoomGestures = 2130969517;
        public static final int useViewLifecycle = 2130969520;
        public static final int zOrderOnTop = 2130969545;

        private attr() {
        }
    }

    public static final class id {
        public static final int hybrid = 2131362213;
        public static final int none = 2131362488;
        public static final int normal = 2131362489;
        public static final int satellite = 2131362621;
        public static final int terrain = 2131362732;

        private id() {
        }
    }

    public static final class styleable {
        public static final int MapAttrs_ambientEnabled;
        public static final int MapAttrs_cameraBearing;
        public static final int MapAttrs_cameraMaxZoomPreference;
        public static final int MapAttrs_cameraMinZoomPreference;
        public static final int MapAttrs_cameraTargetLat;
        public static final int MapAttrs_cameraTargetLng;
        public static final int MapAttrs_cameraTilt;
        public static final int MapAttrs_cameraZoom;
        public static final int MapAttrs_latLngBoundsNorthEastLatitude;
        public static final int MapAttrs_latLngBoundsNorthEastLongitude;
        public static final int MapAttrs_latLngBoundsSouthWestLatitude;
        public static final int MapAttrs_latLngBoundsSouthWestLongitude;
        public static final int MapAttrs_liteMode;
        public static final int MapAttrs_mapType;
        public static final int MapAttrs_uiCompass;
        public static final int MapAttrs_uiMapToolbar;
        public static final int MapAttrs_uiRotateGestures;
        public static final int MapAttrs_uiScrollGestures;
        public static final int MapAttrs_uiScrollGesturesDuringRotateOrZoom;
        public static final int MapAttrs_uiTiltGestures;
        public static final int MapAttrs_uiZoomControls;
        public static final int MapAttrs_uiZoomGestures;
        public static final int MapAttrs_useViewLifecycle;
        public static final int MapAttrs_zOrderOnTop;
        public static final int[] MapAttrs;

        static {
            MapAttrs_ambientEnabled = 0;
            MapAttrs_cameraBearing = 1;
            MapAttrs_cameraMaxZoomPreference = 2;
            MapAttrs_cameraMinZoomPreference = 3;
            MapAttrs_cameraTargetLat = 4;
            MapAttrs_cameraTargetLng = 5;
            MapAttrs_cameraTilt = 6;
            MapAttrs_cameraZoom = 7;
            MapAttrs_latLngBoundsNorthEastLatitude = 8;
            MapAttrs_latLngBoundsNorthEastLongitude = 9;
            MapAttrs_latLngBoundsSouthWestLatitude = 10;
            MapAttrs_latLngBoundsSouthWestLongitude = 11;
            MapAttrs_liteMode = 12;
            MapAttrs_mapType = 13;
            MapAttrs_uiCompass = 14;
            MapAttrs_uiMapToolbar = 15;
            MapAttrs_uiRotateGestures = 16;
            MapAttrs_uiScrollGestures = 17;
            MapAttrs_uiScrollGesturesDuringRotateOrZoom = 18;
            MapAttrs_uiTiltGestures = 19;
            MapAttrs_uiZoomControls = 20;
            MapAttrs_uiZoomGestures = 21;
            MapAttrs_useViewLifecycle = 22;
            MapAttrs_zOrderOnTop = 23;
            int[] iArr = new int[24];
            iArr[0] = 2130968619;
            iArr[1] = 2130968739;
            iArr[2] = 2130968740;
            iArr[3] = 2130968741;
            iArr[4] = 2130968742;
            iArr[5] = 2130968743;
            iArr[6] = 2130968744;
            iArr[7] = 2130968745;
            iArr[8] = 2130969061;
            iArr[9] = 2130969062;
            iArr[10] = 2130969063;
            iArr[11] = 2130969064;
            iArr[12] = 2130969150;
            iArr[13] = 2130969170;
            iArr[14] = 2130969510;
            iArr[15] = 2130969511;
            iArr[16] = 2130969512;
            iArr[17] = 2130969513;
            iArr[18] = 2130969514;
            iArr[19] = 2130969515;
            iArr[20] = 2130969516;
            iArr[21] = 2130969517;
            iArr[22] = 2130969520;
            iArr[23] = 2130969545;
            MapAttrs = iArr;
        }

        private styleable() {
        }
    }
}
