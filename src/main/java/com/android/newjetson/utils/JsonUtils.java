/*
 * Packs an altitude, longitude and latitude into a JSONObject, and turns an array of such objects
 * back into JSON text with the keys in the fixed order altitude, longitude, latitude.
 */
package com.android.newjetson.utils;

import com.google.android.gms.maps.model.LatLng;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    public static JSONObject changeDataToJson(double altitude,double longitude,double latitude){
        JSONObject jsonObject = new JSONObject();
        // org.json rejects NaN and infinite doubles with a JSONException, which is caught here, so
        // the returned object may lack that key and every key after it.
        try {
            jsonObject.put("altitude",altitude);
            jsonObject.put("longitude",longitude);
            jsonObject.put("latitude",latitude);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
    public static String changeJsonToData(JSONArray jsonArray){
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("[");
        LatLng start = null;
        for(int i=0;i<jsonArray.length();i++){
            try {
                JSONObject jsonObject  = (JSONObject) jsonArray.get(i);
                // getString returns numbers in their text form, and these values are written
                // unquoted, so numeric entries come out as JSON numbers.
                String lalti = jsonObject.getString("altitude");
                String longit = jsonObject.getString("longitude");
                String lati = jsonObject.getString("latitude");
                // The closing bracket is appended only together with the last element, so an empty
                // array returns just "[".
                if(i == jsonArray.length()-1) {
                    stringBuilder.append("{\"altitude\":" + lalti + ",\"longitude\":" + longit + ",\"latitude\":" + lati + "}]");
                    LatLng end = new LatLng(Double.valueOf(jsonObject.getString("latitude")), Double.valueOf(jsonObject.getString("longitude")));
                }else{
                    stringBuilder.append("{\"altitude\":" + lalti + ",\"longitude\":" + longit + ",\"latitude\":" + lati + "},");
                }
                if(i == 0){
                    start = new LatLng(Double.valueOf(jsonObject.getString("latitude")), Double.valueOf(jsonObject.getString("longitude")));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return stringBuilder.toString();
    }
}
