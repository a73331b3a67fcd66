/*
 * Holds the reply of a login call as Gson parses it: a status block (status, message, referenceId,
 * hasError) and a nested data object describing the signed-in user, their sub-clients and
 * branches, and their menu entries. Gson fills fields by reflection. Only key and token carry
 * SerializedName, so with Gson's default naming every other field is matched by its own Java name,
 * which must equal the JSON key. Menu entries nest two levels further, and the deepest type refers
 * to itself, so a menu can have child entries to any depth.
 */
package com.norvalia.loginextapp.mile.loginextmodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LoginResponseModel {

    /**
     * The JSON key differs from the field name, so SerializedName maps "CLIENT_SECRET_KEY" onto
     * key. The field has no setter, so outside this package it can only be filled by reflective
     * parsing.
     */
    @SerializedName("CLIENT_SECRET_KEY")
    String key;
    /**
     * The key "WWW-Authenticate" contains a hyphen, which a Java identifier cannot hold, so it has
     * to be mapped through SerializedName. Like key, this field has no setter.
     */
    @SerializedName("WWW-Authenticate")
    String token;
    public String getKey() {
        return key;
    }
    /**
     * Returns the value sent under the WWW-Authenticate key, or null when the reply has no such
     * key.
     */
    public String getToken() {
        return token;
    }


    /**
     * The fields from here on have no annotation, so with Gson's default naming the JSON keys must
     * be exactly status, message, referenceId, data and hasError. An absent int or boolean stays 0
     * or false.
     */
    private int status;
    private String message;
    /**
     * referenceId is typed Object, so Gson stores whatever shape arrives: a JSON number becomes a
     * Double, a string a String, and an object a map.
     */
    private Object referenceId;
    private DataBean data;
    /**
     * Gson writes hasError straight into the field, so the getter name isHasError has no effect on
     * parsing.
     */
    private boolean hasError;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getReferenceId() {
        return referenceId;
    }

    public void setReferenceId(Object referenceId) {
        this.referenceId = referenceId;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public boolean isHasError() {
        return hasError;
    }

    public void setHasError(boolean hasError) {
        this.hasError = hasError;
    }

    @Override
    public String toString() {
        // Nested data is printed through DataBean.toString, and a null data prints as the text
        // "null".
        return "LoginResponseModel2{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", referenceId=" + referenceId +
                ", data=" + data +
                ", hasError=" + hasError +
                '}';
    }

    /**
     * The user's profile as returned at login. Gson reads the field names isSuperClient and
     * isClientExpire as the JSON keys, whatever the accessors are called.
     */
    public static class DataBean {

        private String userName;
        private int userId;
        private String modelType;
        private String landingPage;
        /**
         * isSuperClient has two accessor pairs, isSuperClient/setSuperClient and
         * isIsSuperClient/setIsSuperClient, and both read and write this one field, so either pair
         * gives the same value.
         */
        private boolean isSuperClient;
        private String locale;
        private String timezone;
        private int statusCode;
        private String logoImagePath;
        private String countryCode;
        /**
         * Defaults to false when the key is absent, so a missing flag reads as not expired.
         */
        private boolean isClientExpire;

        public boolean isClientExpire() {
            return isClientExpire;
        }

        public void setClientExpire(boolean clientExpire) {
            isClientExpire = clientExpire;
        }

        /**
         * The three list fields stay null, not empty, when their keys are absent, so callers must
         * check for null before iterating.
         */
        private List<SubClientsBean> subClients;
        /**
         * Holds bare integer ids. Gson converts each JSON number to an Integer, so a fractional
         * value such as 1.5 fails the parse.
         */
        private List<Integer> clientBranches;
        private List<UserMenuAccessDTOsBean> userMenuAccessDTOs;

        @Override
        public String toString() {
            // Each nested list prints through its elements' toString, so the whole menu tree
            // appears in one string, which can grow long for large menus.
            return "DataBean{" +
                    "userName='" + userName + '\'' +
                    ", userId=" + userId +
                    ", modelType='" + modelType + '\'' +
                    ", landingPage='" + landingPage + '\'' +
                    ", isSuperClient=" + isSuperClient +
                    ", timezone='" + timezone + '\'' +
                    ", statusCode=" + statusCode +
                    ", logoImagePath='" + logoImagePath + '\'' +
                    ", subClients=" + subClients +
                    ", clientBranches=" + clientBranches +
                    ", userMenuAccessDTOs=" + userMenuAccessDTOs +
                    '}';
        }

        public boolean isSuperClient() {
            return isSuperClient;
        }

        public void setSuperClient(boolean superClient) {
            isSuperClient = superClient;
        }

        public String getLocale() {
            return locale;
        }

        public void setLocale(String locale) {
            this.locale = locale;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getModelType() {
            return modelType;
        }

        public void setModelType(String modelType) {
            this.modelType = modelType;
        }

        public String getLandingPage() {
            return landingPage;
        }

        public void setLandingPage(String landingPage) {
            this.landingPage = landingPage;
        }

        public boolean isIsSuperClient() {
            return isSuperClient;
        }

        public void setIsSuperClient(boolean isSuperClient) {
            this.isSuperClient = isSuperClient;
        }

        public String getTimezone() {
            return timezone;
        }

        public void setTimezone(String timezone) {
            this.timezone = timezone;
        }

        public int getStatusCode() {
            return statusCode;
        }

        public void setStatusCode(int statusCode) {
            this.statusCode = statusCode;
        }

        public String getLogoImagePath() {
            return logoImagePath;
        }

        public void setLogoImagePath(String logoImagePath) {
            this.logoImagePath = logoImagePath;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }

        public List<SubClientsBean> getSubClients() {
            return subClients;
        }

        public void setSubClients(List<SubClientsBean> subClients) {
            this.subClients = subClients;
        }

        public List<Integer> getClientBranches() {
            return clientBranches;
        }

        public void setClientBranches(List<Integer> clientBranches) {
            this.clientBranches = clientBranches;
        }

        public List<UserMenuAccessDTOsBean> getUserMenuAccessDTOs() {
            return userMenuAccessDTOs;
        }

        public void setUserMenuAccessDTOs(List<UserMenuAccessDTOsBean> userMenuAccessDTOs) {
            this.userMenuAccessDTOs = userMenuAccessDTOs;
        }



        /**
         * One entry of subClients, pairing a clientId with a subClientId and a name, all matched
         * by field name.
         */
        public static class SubClientsBean {

            private int clientId;
            private int subClientId;
            private String name;

            @Override
            public String toString() {
                return "SubClientsBean{" +
                        "clientId=" + clientId +
                        ", subClientId=" + subClientId +
                        ", name='" + name + '\'' +
                        '}';
            }

            public int getClientId() {
                return clientId;
            }

            public void setClientId(int clientId) {
                this.clientId = clientId;
            }

            public int getSubClientId() {
                return subClientId;
            }

            public void setSubClientId(int subClientId) {
                this.subClientId = subClientId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * A top-level menu entry whose children sit in accessHirarchyDTO as AccessHirarchyDTOBean
         * objects. Nothing here sorts entries by accessOrder, so any ordering is left to the
         * caller.
         */
        public static class UserMenuAccessDTOsBean {

            private int userMenuAccessId;
            private int accessId;
            private String accessType;
            /**
             * isMandatoryFl is the raw JSON string, not a boolean.
             */
            private String isMandatoryFl;
            private String name;
            private int parentAccessId;
            /**
             * modelType is typed Object here but String on DataBean, so a non-string value parses
             * in this class without error.
             */
            private Object modelType;
            private String landingPage;
            private int accessOrder;

            @Override
            public String toString() {
                // accessHirarchyDTO and url are declared below this method but are still fields of
                // the object, because Java lets a method use a field before its declaration.
                return "UserMenuAccessDTOsBean{" +
                        "userMenuAccessId=" + userMenuAccessId +
                        ", accessId=" + accessId +
                        ", accessType='" + accessType + '\'' +
                        ", isMandatoryFl='" + isMandatoryFl + '\'' +
                        ", name='" + name + '\'' +
                        ", parentAccessId=" + parentAccessId +
                        ", modelType=" + modelType +
                        ", accessHirarchyDTO=" + accessHirarchyDTO +
                        ", landingPage='" + landingPage + '\'' +
                        ", accessOrder=" + accessOrder +
                        ", url='" + url + '\'' +
                        '}';
            }

            /**
             * Gson matches this field to the JSON key spelled exactly "accessHirarchyDTO".
             * Renaming the field changes the key it reads and leaves it null.
             */
            private List<AccessHirarchyDTOBean> accessHirarchyDTO;
            private String url;

            public int getUserMenuAccessId() {
                return userMenuAccessId;
            }

            public void setUserMenuAccessId(int userMenuAccessId) {
                this.userMenuAccessId = userMenuAccessId;
            }

            public int getAccessId() {
                return accessId;
            }

            public void setAccessId(int accessId) {
                this.accessId = accessId;
            }

            public String getAccessType() {
                return accessType;
            }

            public void setAccessType(String accessType) {
                this.accessType = accessType;
            }

            public String getIsMandatoryFl() {
                return isMandatoryFl;
            }

            public void setIsMandatoryFl(String isMandatoryFl) {
                this.isMandatoryFl = isMandatoryFl;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getParentAccessId() {
                return parentAccessId;
            }

            public void setParentAccessId(int parentAccessId) {
                this.parentAccessId = parentAccessId;
            }

            public Object getModelType() {
                return modelType;
            }

            public void setModelType(Object modelType) {
                this.modelType = modelType;
            }

            public List<AccessHirarchyDTOBean> getAccessHirarchyDTO() {
                return accessHirarchyDTO;
            }

            public void setAccessHirarchyDTO(List<AccessHirarchyDTOBean> accessHirarchyDTO) {
                this.accessHirarchyDTO = accessHirarchyDTO;
            }

            public String getLandingPage() {
                return landingPage;
            }

            public void setLandingPage(String landingPage) {
                this.landingPage = landingPage;
            }

            public int getAccessOrder() {
                return accessOrder;
            }

            public void setAccessOrder(int accessOrder) {
                this.accessOrder = accessOrder;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            /**
             * A child menu entry. secondaryHirarchyList holds more entries of this same type, so
             * the tree can nest to any depth, and toString recurses through each level.
             */
            public static class AccessHirarchyDTOBean {

                /**
                 * userMenuAccessId is Object here but int on the parent type, so a missing id
                 * stays null at this level while the parent reads it as 0.
                 */
                private Object userMenuAccessId;
                private int accessId;
                private String accessType;
                private String isMandatoryFl;
                private String name;
                private int parentAccessId;
                private Object modelType;
                private List<AccessHirarchyDTOBean> secondaryHirarchyList;
                private String url;

                @Override
                public String toString() {
                    // Prints secondaryHirarchyList through this same method, adding one nested
                    // block per child level.
                    return "AccessHirarchyDTOBean{" +
                            "userMenuAccessId=" + userMenuAccessId +
                            ", accessId=" + accessId +
                            ", accessType='" + accessType + '\'' +
                            ", isMandatoryFl='" + isMandatoryFl + '\'' +
                            ", name='" + name + '\'' +
                            ", parentAccessId=" + parentAccessId +
                            ", modelType=" + modelType +
                            ", secondaryHirarchyList=" + secondaryHirarchyList +
                            ", url='" + url + '\'' +
                            '}';
                }

                public Object getUserMenuAccessId() {
                    return userMenuAccessId;
                }

                public void setUserMenuAccessId(Object userMenuAccessId) {
                    this.userMenuAccessId = userMenuAccessId;
                }

                public int getAccessId() {
                    return accessId;
                }

                public void setAccessId(int accessId) {
                    this.accessId = accessId;
                }

                public String getAccessType() {
                    return accessType;
                }

                public void setAccessType(String accessType) {
                    this.accessType = accessType;
                }

                public String getIsMandatoryFl() {
                    return isMandatoryFl;
                }

                public void setIsMandatoryFl(String isMandatoryFl) {
                    this.isMandatoryFl = isMandatoryFl;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public int getParentAccessId() {
                    return parentAccessId;
                }

                public void setParentAccessId(int parentAccessId) {
                    this.parentAccessId = parentAccessId;
                }

                public Object getModelType() {
                    return modelType;
                }

                public void setModelType(Object modelType) {
                    this.modelType = modelType;
                }

                public List<AccessHirarchyDTOBean> getSecondaryHirarchyList() {
                    return secondaryHirarchyList;
                }

                public void setSecondaryHirarchyList(List<AccessHirarchyDTOBean> secondaryHirarchyList) {
                    this.secondaryHirarchyList = secondaryHirarchyList;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }


            }
        }
    }
}
