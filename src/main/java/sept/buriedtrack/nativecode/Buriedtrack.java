/*
 * Bridges a Cordova JavaScript layer to native storage. execute maps each action name to a private
 * helper, which does one of three things: writes or reads tracked events in the SQLite store
 * through DBOperation, writes or reads time and user strings in shared preferences through SPUtil,
 * or fetches a device-details JSON from DeviceReadUtil. Plugin initialization also hooks TimerUtil
 * into the application's activity lifecycle, so launch and stay-time events are recorded natively
 * alongside what the JavaScript writes. Read helpers answer through callbackContext.success with a
 * string; write helpers send nothing back.
 */
package sept.buriedtrack.nativecode;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class Buriedtrack extends CordovaPlugin {

    @Override
    protected void pluginInitialize() {
        super.pluginInitialize();
        // Runs each time the plugin loads, but TimerUtil.init skips registration after its first
        // call, so the lifecycle callbacks are attached once per process.
        TimerUtil.init(cordova.getActivity().getApplication());
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        if (action.equals("writeData")) {
            String message = args.getString(0);
            this.setData(message, callbackContext);
            return true;
        } else if (action.equals("readData")) {
            String message = args.getString(0);
            this.getDatas(message, callbackContext);
            return true;
        } else if (action.equals("deleteData")) {
            String message = args.getString(0);
            this.clearAll(message, callbackContext);
            return true;
        }else if (action.equals("writeTime")) {
            String message = args.getString(0);
            this.setTime(message, callbackContext);
            return true;
        } else if (action.equals("readTime")) {
            String message = args.getString(0);
            this.getTime(message, callbackContext);
            return true;
        }else if (action.equals("getInformation")) {
            String message = args.getString(0);
            this.getInformation(message, callbackContext);
            return true;
        }else if (action.equals("writeUserInfo")) {
            String message = args.getString(0);
            this.setUserInfo(message, callbackContext);
            return true;
        } else if (action.equals("readUserInfo")) {
            String message = args.getString(0);
            this.getUserInfo(message, callbackContext);
            return true;
        }
        return false;
    }

    /**
     * The argument is the event text to store, and null or empty input is dropped silently. The
     * same non-empty gate guards every helper below; for the read helpers the argument's content
     * is otherwise ignored.
     */
    private void setData(String name, CallbackContext callbackContext) {
        if (name != null && name.length() > 0) {
            DBOperation mDBOperation = DBOperation.getInstance(cordova.getActivity());
            mDBOperation.setEvent(name);
        }
    }

    private void getDatas(String name, CallbackContext callbackContext) {
        if (name != null && name.length() > 0) {
            DBOperation mDBOperation = DBOperation.getInstance(cordova.getActivity());
            // queryEvent also retags every returned row as downloaded, so a following deleteData
            // action removes them.
            String event = mDBOperation.queryEvent();
            callbackContext.success(event);
        }
    }

    private void clearAll(String name, CallbackContext callbackContext) {
        if (name != null && name.length() > 0) {
            DBOperation mDBOperation = DBOperation.getInstance(cordova.getActivity());
            mDBOperation.deleteEvent();
        }
    }

    private void setTime(String name, CallbackContext callbackContext) {
        if (name != null && name.length() > 0) {
            SPUtil sputil = SPUtil.getInstance(cordova.getActivity());
            sputil.setTime(name);
        }
    }
    private void getTime(String name, CallbackContext callbackContext) {
        if (name != null && name.length() > 0) {
            SPUtil sputil = SPUtil.getInstance(cordova.getActivity());
            String time = sputil.getTime();
            callbackContext.success(time);
        }
    }

    private void setUserInfo(String name, CallbackContext callbackContext) {
        if (name != null && name.length() > 0) {
            SPUtil sputil = SPUtil.getInstance(cordova.getActivity());
            sputil.setUser(name);
        }
    }
    private void getUserInfo(String name, CallbackContext callbackContext) {
        if (name != null && name.length() > 0) {
            SPUtil sputil = SPUtil.getInstance(cordova.getActivity());
            String user = sputil.getUser();
            callbackContext.success(user);
        }
    }

    private void getInformation(String name, CallbackContext callbackContext) {
        if (name != null && name.length() > 0) {
            String params= DeviceReadUtil.getParams(cordova.getActivity());
            callbackContext.success(params);
        }
    }



}
