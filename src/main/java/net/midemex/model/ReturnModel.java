package net.midemex.model;

import java.util.Collections;
import java.util.List;

/**
 * What a service hands back to its caller: success, a message to show, an optional value (data),
 * an optional follow-up action (extra) and the results (dataList).
 */
public class ReturnModel {

    public boolean success;
    public String message;
    /**
     * Empty, not null, unless a constructor is given null.
     */
    public String data = "";
    public String extra = "";
    /**
     * Never null, so callers can test isNotEmpty() on a failure too.
     */
    public List<?> dataList = Collections.emptyList();

    public ReturnModel(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public ReturnModel(boolean success, String message, String data) {
        this(success, message);
        this.data = data;
    }

    /**
     * A list result is kept as it is; any other single result (such as a whole reply envelope)
     * becomes the one entry of dataList.
     */
    public ReturnModel(boolean success, String message, String data, String extra, Object result) {
        this(success, message, data);
        this.extra = extra;
        // A List result is kept as the same object, not copied; a null result leaves the empty
        // list.
        if (result instanceof List) {
            this.dataList = (List<?>) result;
        } else if (result != null) {
            // dataList may be immutable: emptyList and singletonList both reject add.
            this.dataList = Collections.singletonList(result);
        }
    }
}
