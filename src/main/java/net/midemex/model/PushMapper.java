/*
 * Turns a push payload, from either a string map or an XmppMsgMapper, into one set of String
 * fields that toJson writes out with Gson.
 */
package net.midemex.model;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.Map;

public class PushMapper implements Serializable {

    public String tipo;
    public String title;
    public String body;
    public String sound;
    public String status;
    public String id;
    public String dt;
    public String c0;
    public String c1;
    public String c2;

    /**
     * A key absent from the map leaves its field null.
     */
    public PushMapper(Map<String, String> data) {
        this.tipo = data.get("tipo");
        this.title = data.get("title");
        this.body = data.get("body");
        this.sound = data.get("sound");
        this.status = data.get("status");
        this.id = data.get("id");
        this.dt = data.get("dt");
        this.c0 = data.get("c0");
        this.c1 = data.get("c1");
        this.c2 = data.get("c2");
    }

    /**
     * Only six fields are copied, and tipo, title, body and sound stay null. The c fields are
     * reordered: c2 goes to c0, c3 to c1 and c1 to c2, while c feeds id.
     */
    public PushMapper(XmppMsgMapper data) {
        this.status = data.st;
        this.id = data.c;
        this.dt = data.dt;
        this.c0 = data.c2;
        this.c1 = data.c3;
        this.c2 = data.c1;
    }

    @Override
    public String toString() {
        // Gives Object's default class-name-and-hash text, not the field values; use toJson to see
        // the content.
        return super.toString();
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
