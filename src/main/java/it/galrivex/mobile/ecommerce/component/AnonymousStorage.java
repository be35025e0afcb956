/*
 * Holds string values for the anonymous user in one inner HashMap, kept under the "anonymous" key
 * of an outer map, all in memory.
 */
package it.galrivex.mobile.ecommerce.component;

import java.util.HashMap;
import java.util.LinkedHashMap;

import logging.Logger;

public class AnonymousStorage implements KeyValueStore {

    private LinkedHashMap store = new LinkedHashMap<>();

    /**
     * take hands a value out once: it is converted with toString and removed, so asking again
     * gives null. A key mapped to null counts as absent.
     */
    @Override
    public String take(String key) {
        HashMap<String,Object>anonymous = (HashMap<String, Object>) store.get("anonymous");
        String value = null;
        if(anonymous!=null && anonymous.size()>0 && anonymous.get(key)!=null){

                try{
                value = anonymous.get(key).toString();
                anonymous.remove(key);
                if(((HashMap<String,Object>)store.get("anonymous")).size()==0){
                        store.remove(key);
                }
                }catch (NullPointerException e){
                        Logger.exception(e);
                }

        }
        return value;
    }

    @Override
    public void put(String key, String value) {
        // An absent or empty inner map is replaced with a new one holding only this pair.
        if(store.get("anonymous")!=null && ((HashMap<String,Object>)store.get("anonymous")).size()>0){
                ((HashMap<String,Object>)store.get("anonymous")).put(key,value);
        }else{
                HashMap<String,Object> anonymous = new HashMap<>();
                anonymous.put(key,value);
                store.put("anonymous",anonymous);
        }
    }

    @Override
    public boolean contains(String key) {
        HashMap<String,Object>anonymous = (HashMap<String, Object>) store.get("anonymous");
        return anonymous!=null && anonymous.containsKey(key);
    }
}
