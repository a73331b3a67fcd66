/*
 * Dashboard resource data: an outer list of Mile entries, each holding a name, a GraphDataBean of
 * five int counts and many Object-typed fields. Static factories on Mile and GraphDataBean parse a
 * JSON string into one object or into an ArrayList, using a new default Gson each time. Default
 * Gson matches JSON keys to field names exactly, so keys such as graph_data and NotLogedIn must be
 * spelled as the fields are. Any field absent from the JSON keeps 0 or null.
 */
package com.norvalia.loginextapp.mile.loginextmodel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DashboardFragmentResourceModel
{
  /**
   * Null until set, and no factory fills it; the list is stored and returned by reference.
   */
  private List<Mile> mile;

    public List<Mile> getMile() {
        return mile;
    }

    public void setMile(List<Mile> mile) {
        this.mile = mile;
    }

    public static class Mile {

        private String name;
        /**
         * message, percentage and linked_graph_data are Object here, whereas
         * DashboardFragmentModel types them as String, int and a bean. With Gson, a JSON number in
         * an Object field becomes a Double, a JSON object becomes a map and an array becomes a
         * list, so a percentage of 40 reads back as 40.0.
         */
        private Object message;
        private Object percentage;
        private Object linked_graph_data;
        private GraphDataBean graph_data;
        private Object graph_percentage_data;

        /**
         * totalOrders is the only int at this level; a missing key leaves it at 0, and a
         * non-integer JSON number such as 3.5 makes Gson throw JsonSyntaxException.
         */
        private int totalOrders;
        private Object todayOrders;
        private Object percentageOrders;
        private Object nonDispatcheOrders;

        private Object latitude;
        private Object longitude;
        private Object deliveryMediumGraphDTO;

        /**
         * Creates a new Gson on every call; fromJson returns null for a null or empty string and
         * throws JsonSyntaxException on malformed JSON.
         */
        public static Mile objectFromData(String str) {
            return new Gson().fromJson(str, Mile.class);
        }

        public static List<Mile> arrayMileBeanFromData(String str) {
            // The anonymous TypeToken subclass keeps the generic type ArrayList<Mile>, which
            // erasure would drop from a plain class literal; with it, Gson builds Mile elements
            // instead of maps, and a JSON null parses to null rather than to an empty list.
            Type listType = new TypeToken<ArrayList<Mile>>() {
            }.getType();
            return new Gson().fromJson(str, listType);
        }


        public int getTotalOrders() {
            return totalOrders;
        }

        public void setTotalOrders(int totalOrders) {
            this.totalOrders = totalOrders;
        }

        public Object getTodayOrders() {
            return todayOrders;
        }

        public void setTodayOrders(Object todayOrders) {
            this.todayOrders = todayOrders;
        }

        public Object getPercentageOrders() {
            return percentageOrders;
        }

        public void setPercentageOrders(Object percentageOrders) {
            this.percentageOrders = percentageOrders;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Object getMessage() {
            return message;
        }

        public void setMessage(Object message) {
            this.message = message;
        }

        public Object getNonDispatcheOrders() {
            return nonDispatcheOrders;
        }

        public void setNonDispatcheOrders(Object nonDispatcheOrders) {
            this.nonDispatcheOrders = nonDispatcheOrders;
        }

        public Object getPercentage() {
            return percentage;
        }

        public void setPercentage(Object percentage) {
            this.percentage = percentage;
        }

        public Object getLinked_graph_data() {
            return linked_graph_data;
        }

        public void setLinked_graph_data(Object linked_graph_data) {
            this.linked_graph_data = linked_graph_data;
        }

        public GraphDataBean getGraph_data() {
            return graph_data;
        }

        public void setGraph_data(GraphDataBean graph_data) {
            this.graph_data = graph_data;
        }

        public Object getGraph_percentage_data() {
            return graph_percentage_data;
        }

        public void setGraph_percentage_data(Object graph_percentage_data) {
            this.graph_percentage_data = graph_percentage_data;
        }

        public Object getLatitude() {
            return latitude;
        }

        public void setLatitude(Object latitude) {
            this.latitude = latitude;
        }

        public Object getLongitude() {
            return longitude;
        }

        public void setLongitude(Object longitude) {
            this.longitude = longitude;
        }

        public Object getDeliveryMediumGraphDTO() {
            return deliveryMediumGraphDTO;
        }

        public void setDeliveryMediumGraphDTO(Object deliveryMediumGraphDTO) {
            this.deliveryMediumGraphDTO = deliveryMediumGraphDTO;
        }

        public static class GraphDataBean {
            /**
             * These field names are the JSON keys Gson looks for, case included, so a payload key
             * login in lower case would leave Login at 0.
             */
            private int Login;
            private int Logout;
            private int busy;
            private int available;
            private int NotLogedIn;

            /**
             * Follows the same parsing rules as Mile.objectFromData: null for null or empty input,
             * and JsonSyntaxException for malformed JSON.
             */
            public static GraphDataBean objectFromData(String str) {
                return new Gson().fromJson(str, GraphDataBean.class);
            }

            public static List<GraphDataBean> arrayGraphDataBeanFromData(String str) {
                // The TypeToken captures ArrayList<GraphDataBean>, so each element is built as a
                // GraphDataBean rather than as a map.
                Type listType = new TypeToken<ArrayList<GraphDataBean>>() {
                }.getType();
                return new Gson().fromJson(str, listType);
            }


            public int getAvailable() {
                return available;
            }

            public void setAvailable(int available) {
                this.available = available;
            }

            public int getBusy() {
                return busy;
            }

            public void setBusy(int busy) {
                this.busy = busy;
            }

            public int getLogin() {
                return Login;
            }

            public void setLogin(int Login) {
                this.Login = Login;
            }

            public int getLogout() {
                return Logout;
            }

            public void setLogout(int Logout) {
                this.Logout = Logout;
            }

            public int getNotLogedIn() {
                return NotLogedIn;
            }

            public void setNotLogedIn(int NotLogedIn) {
                this.NotLogedIn = NotLogedIn;
            }
        }
    }

}
