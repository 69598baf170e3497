/*
 * Connects to a bed controller over a TCP socket and turns on-screen key events into command
 * packages. Bed info from a lookup arrives in requestData as event codes 110, 113 or 181, which
 * pass an IP to disposeconnect. disposeconnect drops any live connection and asks the view to
 * start connecting; connect opens the socket and dispatches incoming frames to getReceive or
 * getRes. Commands go out once, twice, on a 300 ms timer or after a delay, and share the manager,
 * timer, task and currentIp fields. Every repeating send stops the previous timer first, and
 * disconnect clears currentIp so the same IP can be connected again.
 */
package com.belririo.flat_smartbed.presenter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.belririo.flat_smartbed.activity.base.BaseEvent;
import com.belririo.flat_smartbed.activity.base.BaseRespose;
import com.belririo.flat_smartbed.cache.UserDataCache;
import com.belririo.flat_smartbed.contract.CtrlView;
import com.belririo.flat_smartbed.model.MessageResponse;
import com.belririo.flat_smartbed.model.http.response.SelectBedResponse;
import com.belririo.flat_smartbed.util.CommonUtils;
import com.belririo.flat_smartbed.util.JsonHelp;
import com.belririo.flat_smartbed.util.LogUtils;
import com.belririo.flat_smartbed.util.event.EventBusUtils;
import com.belririo.flat_smartbed.util.http.AliFunction;
import com.belririo.flat_smartbed.util.socket2.HexUtils;
import com.belririo.flat_smartbed.util.socket2.PingPackage;
import com.belririo.flat_smartbed.util.socket2.SendPackage;
import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;
import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.core.pojo.OriginalData;
import com.xuhao.didi.core.protocol.IReaderProtocol;
import com.xuhao.didi.socket.client.sdk.OkSocket;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;
import com.xuhao.didi.socket.client.sdk.client.connection.IConnectionManager;

import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class BedCtrlPresenter {
    /**
     * 灯带：亮、灭
     */
    private boolean light = false;

    /**
     * bedCtrlMode is only stored and returned here; nothing in this class reads it to choose
     * behaviour.
     */
    public void setBedCtrlMode(int bedCtrlMode) {
        this.bedCtrlMode = bedCtrlMode;
    }

    public int getBedCtrlMode() {
        return bedCtrlMode;
    }

    private ConnectionInfo info;
    private IConnectionManager manager;
    /**
     * Kept so disconnect can unregister the same callback object that connect registered.
     */
    private SocketActionAdapter adapter = null;
    private CtrlView iView;
    /**
     * Timer and task of the one repeating command. stopSend cancels both, and circularlySend
     * always calls stopSend before scheduling, so at most one repeat runs through these fields.
     */
    private Timer timer = null;
    private TimerTask task = null;
    /**
     * Set true on connection success and false on failure; disconnect leaves it unchanged, so
     * isConnecting, which asks the manager, is the live check.
     */
    private boolean isConnected = false;
    private Context context;
    private int bedCtrlMode = 0;
    private boolean isPressed = false;
    /**
     * Limits the "connect Wi-Fi" toast to the first onResume without Wi-Fi in this presenter's
     * lifetime.
     */
    private boolean isFirstToast = true;
    /**
     * IP of the live or pending connection, empty when none. disposeconnect compares new requests
     * against it.
     */
    private String currentIp = "";
    /**
     * Records the latest IP handed to disposeconnect, whether or not it differs from currentIp.
     */
    private String requestedIp = "";

    public BedCtrlPresenter(Context context, CtrlView iView) {
        this.context = context;
        this.iView = iView;

    }

    private void isOk() {

    }

    /**
     * On Wi-Fi it asks the server for the user's bound bed, keyed by the cached user's phone plus
     * the "_HA" suffix; the answer comes back through requestData as code 110 or 113. This throws
     * if the cache holds no user.
     */
    public void onResume() {
        //查看APP中用户的绑定信息，只在连接wifi的情况下请求
        if (!CommonUtils.isWifi(context)) {
            if (isFirstToast) {
                isFirstToast = false;
                iView.showCtrlToast("请连接Wi-Fi");
            }
        } else {
            AliFunction.requestSelectBedSideInfo(context, UserDataCache.getInstance().getUser().phone + "_HA");
        }
    }

    //连接设备；连接参数有变化的情况下执行
    public void disposeconnect(final String ip) {
        requestedIp = ip;
        // A request for the IP already held in currentIp is ignored, so repeated lookups don't
        // reconnect. currentIp is set before the connection exists, so a second call with the same
        // IP while connecting is also ignored until failure or disconnect clears it.
        if (!CommonUtils.isEquals(requestedIp, currentIp)) {
            try {
                // Only a connected manager is torn down; a manager still connecting is left alone
                // before the new request.
                if (manager != null && manager.isConnect())
                    disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The view is told to start; this method never calls connect itself.
            iView.connectStart(ip);
            currentIp = ip;
            //启动连接
        } else {
            LogUtils.e("+++socket已连接");
        }
    }


    /**
     * Opens a new socket manager on every call without closing an earlier one, so callers go
     * through disposeconnect, which disconnects first.
     */
    public void connect(final String device_ip) {
        try {
            // The OkSocket ConnectionInfo takes the device IP and port 20000.
            info = new ConnectionInfo(device_ip, 20000);
            manager = OkSocket.open(info);
            OkSocketOptions option = manager.getOption();
            OkSocketOptions.Builder builder = new OkSocketOptions.Builder(option);
            // Frames have a fixed 4-byte header; OkSocket reads the header, asks getBodyLength how
            // many bytes follow, then delivers head and body together.
            builder.setReaderProtocol(new IReaderProtocol() {
                @Override
                public int getHeaderLength() {
                    return 4;
                }

                @Override
                public int getBodyLength(byte[] bytes, ByteOrder byteOrder) {
                    // Byte 3 of the header is the body length read as unsigned, giving 0 to 255;
                    // for example 0x12 gives 18 and 0xFF gives 255 instead of -1.
                    return 0x000000FF & bytes[3];
                }
            });
            // The options are rebuilt from the manager's current ones, so only the reader protocol
            // changes.
            manager.option(builder.build());
            adapter = new SocketActionAdapter() {
                @Override
                public void onSocketConnectionSuccess(ConnectionInfo info, String action) {
                    super.onSocketConnectionSuccess(info, action);
                    if (manager != null) {
                        try {
                            // Starts the heartbeat with a PingPackage once the link is up; pulse()
                            // is called only after success, so no ping goes to an unconnected
                            // socket.
                            manager.getPulseManager().setPulseSendable(new PingPackage()).pulse();
                            LogUtils.e("连接成功onSocketConnectionSuccess");
                            isConnected = true;
                            EventBusUtils.sendEvent(new BaseEvent(124, true));
                            try {
                                currentIp = device_ip;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Overwrites currentIp with the IP the library reports, so later
                            // comparisons in disposeconnect use the connected address.
                            currentIp = info.getIp();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Posts code 20 after code 124, so listeners get the connection flag
                        // first.
                        sendConnectedEvent();
                    }
                }

                @Override
                public void onSocketConnectionFailed(ConnectionInfo info, String action, Exception e) {
                    super.onSocketConnectionFailed(info, action, e);
                    LogUtils.e("连接失败onSocketConnectionFailed");
                    isConnected = false;
                    // Clearing currentIp lets a later disposeconnect with the same IP try again.
                    currentIp = "";
                    EventBusUtils.sendEvent(new BaseEvent(124, false));
                }

                @Override
                public void onSocketReadResponse(ConnectionInfo info, String action, OriginalData data) {
                    super.onSocketReadResponse(info, action, data);
                    if (manager == null) {
                        LogUtils.e("连接出问题了");
                        return;
                    }
                    byte[] headBytes = data.getHeadBytes();
                    byte[] bodyBytes = data.getBodyBytes();

                    // Header byte 2 picks the frame type: 1 is a Wi-Fi box reply and 3 is a
                    // controller status. Frames with any other value are dropped.
                    if (headBytes[2] == 1) {
                        LogUtils.d("wifi盒返回,发送数据和心跳");
                        getReceive(data.getBodyBytes());
                    } else if (headBytes[2] == 3) {
                        LogUtils.d("主控盒状态返回");
                        getRes(data.getBodyBytes());
                    }
                }

                @Override
                public void onSocketWriteResponse(ConnectionInfo info, String action, ISendable data) {
                    super.onSocketWriteResponse(info, action, data);
                }

                @Override
                public void onPulseSend(ConnectionInfo info, IPulseSendable data) {
                    super.onPulseSend(info, data);
                }
            };
            // The callback is registered before connect() so the success or failure event is not
            // missed.
            manager.registerReceiver(adapter);
            manager.connect();    //连接IP地址
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exceptions are caught and logged, so a failing EventBus post cannot break the connection
     * callback that calls this.
     */
    private void sendConnectedEvent() {
        try {
            LogUtils.e("eventbus?");
            EventBus.getDefault().post(new BaseEvent(20, ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes the body as UTF-8 JSON and logs heart rate and breathing values. getInt and
     * getString throw when a required key is missing or the text is not JSON; the catch logs the
     * message.
     */
    private void getRealTimes(byte[] bodyBytes) {
        try {
            LogUtils.e("real_message" + HexUtils.bytes2HexString(bodyBytes));
            String real_message = new String(bodyBytes, Charset.forName("utf-8"));
            real_message = real_message.replaceAll("\r|\n", "");//将\r\n换成空
            LogUtils.e("+++" + real_message);
            // Line breaks are stripped first, so a body ending in CR/LF still parses as one
            // object.
            JSONObject json = new JSONObject(real_message);
            int type = json.getInt("type");
            int sensor_num = json.getInt("sensor_num");
            int hr = json.getInt("hr");
            int br = json.getInt("br");
            int bm = json.getInt("bm");
            int sn = json.getInt("sn");
            String rr_interval = json.getString("rr_interval");
            String wifi_rssi = json.getString("wifi_rssi");//rssi值
            String unix_time = json.getString("unix_time");//时间戳
            // device_id, lb and lc are optional; lb takes precedence, and lc is read only when lb
            // is absent.
            if (json.has("device_id")) {
                String deviceId = json.getString("device_id");
            }
            if (json.has("lb")) {
                int lb = json.getInt("lb");
            } else if (json.has("lc")) {
                int lc = json.getInt("lc");

            }
            String result = "解析后:" + hr + br;
            LogUtils.e("++" + result);
        } catch (Exception e) {
            LogUtils.e("解析数据失败" + e.getMessage());
            e.printStackTrace();
        }
    }

    //解析主控盒返回的状态
    private void getRes(byte[] bodyByte) {
        // Parses a controller status body of 18 or 15 bytes. Bodies of other non-zero lengths only
        // produce the final log line with empty state strings.
        String ledState = "";
        String smartTime = "";
        String showCtrlMode = "";
        String showMassageMode = "";
        String hexData = "";

        // An empty body (header byte 3 equal to 0) returns before any index is read.
        if (bodyByte.length == 0) {
            LogUtils.e("结果空的");
            return;
        }
        LogUtils.e("getRes:" + HexUtils.bytes2HexString(bodyByte));
        hexData = HexUtils.bytes2HexString(bodyByte);
        // In the 18-byte layout the LED byte sits at index 13, the timer byte at 14, and two extra
        // bytes at 15 and 16 are logged as control mode and ultrasound level.
        if (18 == (bodyByte.length)) {
            int ucWorkStatus = HexUtils.byteToInt(bodyByte[2], bodyByte[3]);
            int ucMotorStatus = HexUtils.byteToInt(bodyByte[4], bodyByte[5]);
            int ucPosition = HexUtils.byteToInt(bodyByte[6]);
            int ucMsgPush = HexUtils.byteToInt(bodyByte[7]);
            int ucMsgWaist = HexUtils.byteToInt(bodyByte[8]);
            int BakeStaus = HexUtils.byteToInt(bodyByte[8]);
            long ulMsgTime = HexUtils.unintbyte2long(bodyByte[8], bodyByte[9], bodyByte[10], bodyByte[11]);
            byte ucLedIsHave1 = bodyByte[13];           //灯带

            // The shift is on a signed byte, so only the top two bits matter: 0x40 gives 1 (on)
            // and 0x00 to 0x3F give 0 (off). 0x80 to 0xFF give -2 or -1, and then ledState stays
            // empty.
            int led = ucLedIsHave1 >> 6;
            // light remembers the last LED state seen in 18-byte frames and changes only when the
            // state flips; the two checks after it set the log text regardless of the change.
            if (led == 1 && !light) {
                light = true;
                ledState = "灯带亮";
            }
            if (led == 0 && light) {
                light = false;
                ledState = "灯带灭";
            }
            if (1 == led) {
                ledState = "灯带亮";
            }
            if (led == 0) {
                ledState = "灯带灭";
            }
            byte ucSmartTime = bodyByte[14];

            // The timer byte is compared as a signed byte, so 0xFF must be cast to match -1. 0xFF
            // posts event 21 with 0, and 1 to 3 post 21 with the same value. Any other value posts
            // nothing and leaves smartTime empty.
            switch (ucSmartTime) {
                case (byte) 0xFF:
                    EventBus.getDefault().post(new BaseEvent(21, 0));
                    smartTime = "全灭";
                    break;
                case 1:
                    EventBus.getDefault().post(new BaseEvent(21, 1));
                    smartTime = "10min亮";
                    break;
                case 2:
                    EventBus.getDefault().post(new BaseEvent(21, 2));
                    smartTime = "20min 亮";
                    break;
                case 3:
                    EventBus.getDefault().post(new BaseEvent(21, 3));
                    smartTime = "30min亮";
                    break;
            }
            int ucFuncIsOpen = HexUtils.byteToInt(bodyByte[15]);
            showCtrlMode = "" + ucFuncIsOpen;

            int ucUltrasoundLevel = HexUtils.byteToInt(bodyByte[16]);
            showMassageMode = "" + ucUltrasoundLevel;
        } else if (15 == bodyByte.length) {
            int ucWorkStatus = HexUtils.byteToInt(bodyByte[2], bodyByte[3]);
            int ucMotorStatus = HexUtils.byteToInt(bodyByte[4], bodyByte[5]);
            int ucPosition = HexUtils.byteToInt(bodyByte[6]);
            int ucMsgPush = HexUtils.byteToInt(bodyByte[7]);
            int ucMsgWaist = HexUtils.byteToInt(bodyByte[8]);
            long ulMsgTime = HexUtils.unintbyte2long(bodyByte[8], bodyByte[9], bodyByte[10], bodyByte[11]);
            byte ucLedIsHave1 = bodyByte[12];           //灯带
            int led = ucLedIsHave1 >> 6;
            if (led == 1)
                ledState = "灯带亮";
            if (led == 0)
                ledState = "灯带灭";
            byte ucSmartTime = bodyByte[13];
            switch (ucSmartTime) {
                case (byte) 0xFF:
                    EventBus.getDefault().post(new BaseEvent(21, 0));
                    smartTime = "全灭";
                    break;
                case 1:
                    EventBus.getDefault().post(new BaseEvent(21, 1));
                    smartTime = "10min亮";
                    break;
                case 2:
                    EventBus.getDefault().post(new BaseEvent(21, 2));
                    smartTime = "20min 亮";
                    break;
                case 3:
                    EventBus.getDefault().post(new BaseEvent(21, 3));
                    smartTime = "30min亮";
                    break;
            }
        }
        LogUtils.e("主控盒状态返回" + hexData + "  ," + ledState + "   ," + smartTime +
                "   ,结果body长度" + bodyByte.length + "ctrlMode" + showCtrlMode +
                "    MassageMode" + showMassageMode);
    }

    //wifi盒：发送数据和心跳
    public void getReceive(byte[] bodyBytes) {

        // Wi-Fi box replies (header byte 2 equal to 1) are only logged as hex.
        String receive = HexUtils.byteToHex(bodyBytes);
        LogUtils.e("++wifi盒返回" + receive);
    }

    /**
     * Clears currentIp first, so the next disposeconnect with any IP, including the same one, goes
     * through. It then stops any repeating command and closes the socket.
     */
    public void disconnect() {
        LogUtils.e("++disconnect断开连接");
        currentIp = "";
        try {
            stopSend();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // stopSend cancels the timer but keeps the reference; this drops it.
        timer = null;
        try {
            if (manager != null) {
                manager.disconnect();
                // The receiver is removed after the disconnect call, so the disconnect callbacks
                // still reach the adapter. The manager field stays non-null, and isConnecting
                // keeps asking it.
                manager.unRegisterReceiver(adapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * With querymode 1, key codes become commands: 1001 stops the repeat, 1002 sends zero twice
     * after delays, singleSend codes send a value once, and circularlySend codes repeat it every
     * 300 ms. Codes 110, 113 and 181 are handled in every mode. Unknown codes do nothing.
     */
    public void requestData(BaseEvent baseEvent, int querymode) {
        if (querymode == 1) {

            //按键码转换为控制指令发送
            switch (baseEvent.getCode()) {
                // Only the local timer is stopped here; no stop package is written to the socket.
                case 1001://停止操作
                    stopSend();
                    break;
                // Sends value 0 through zeroSend's delayed pair.
                case 1002:
                    zeroSend(0);
                    break;
                // Most values are single powers of two, for example 134217728 is 1 << 27 and 4096
                // is 1 << 12; 1045 sends 9, which is 8 plus 1.
                case 1003:
                    singleSend(134217728);
                    break;
                case 1004:
                    singleSend(4096);
                    break;
                case 1005:
                    circularlySend(4);
                    break;
                case 1006:
                    circularlySend(8);
                    break;
                case 1007:
                    circularlySend(1);
                    break;
                case 1008:
                    circularlySend(2);
                    break;
                case 1009:
                // Several key codes share one value, such as 1009 and 1037; adding a new alias
                // only needs another case label.
                case 1037:
                    circularlySend(128);
                    break;
                case 1010:
                case 1035:
                    circularlySend(64);
                    break;
                case 1011:
                case 1036:
                    circularlySend(32);
                    break;
                case 1012:
                case 1034:
                    circularlySend(16);
                    break;
                case 1013:
                    singleSend(32768);
                    break;
                case 1014:
                    singleSend(16384);
                    break;
                case 1015:
                    singleSend(8192);
                    break;
                case 1018:
                    singleSend(256);
                    break;
                case 1019:
                case 1025:
                case 1046:
                    singleSend(33554432);
                    break;
                case 1020:
                    singleSend(16777216);
                    break;
                case 1021:
                    singleSend(1024);
                    break;
                case 1022:
                    singleSend(8388608);
                    break;
                case 1023:
                    singleSend(2048);
                    break;
                case 1024:
                    singleSend(131072);
                    break;
                case 1026:
                    singleSend(512);
                    break;
                case 1027:
                    singleSend(262144);
                    break;
                case 1028:
                    singleSend(4194304);
                    break;
                case 1029:
                    singleSend(524288);
                    break;
                case 1030:
                    singleSend(1048576);
                    break;
                case 1031:
                    singleSend(2097152);
                    break;
                case 1032:
                    singleSend(1073741824);
                    break;
                case 1033:
                    singleSend(65536);
                    break;
                case 1038:
                    // 1038 and 1039 repeat the same values that 1041 and 1040 send once.
                    circularlySend(16384);
                    break;
                case 1039:
                    circularlySend(8192);
                    break;
                case 1040:
                    singleSend(8192);
                    break;
                case 1041:
                    singleSend(16384);
                    break;
                case 1042:
                    singleSend(1073741824);
                    break;
                case 1043:
                    // The only command sent as raw bytes from a fixed hex string instead of a
                    // value.
                    sendSingleFixed("AA0100040018E255");
                    break;
                case 1044:
                    singleSend(67108864);
                    break;
                case 1045:
                    circularlySend(9);
                    break;
                default:
                    break;
            }
        } else {
            // Outside control mode, only code 123 does anything here, and it is answered by
            // posting code 122.
            if (baseEvent.getCode() == 123) {
                EventBusUtils.sendEvent(new BaseEvent(122, ""));
            }
        }

        // Runs after the control switch in both modes, so a code in both lists would trigger both.
        try {
            switch (baseEvent.getCode()) {
                case 110:
                    disposeSelectBedInfo(baseEvent);
                    break;
                case 113:
                    disposeSelectBedInfoFail(baseEvent);
                    break;
                case 181:
                    LogUtils.e("dispose+CHANGEUSEREMOTE");
                    disposeChangeRemote(baseEvent);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles a failed bed lookup: code 1 shows the server message, NO_SELECT_BED clears the
     * cached selection, and any other code reconnects to the IP of the cached selection.
     */
    private void disposeSelectBedInfoFail(BaseEvent baseEvent) {
        try {
            int code = ((MessageResponse) baseEvent.getData()).code;
            switch (code) {
                case 1:
                    iView.showCtrlToast(((MessageResponse) baseEvent.getData()).msg);
                    break;
                case BaseRespose.NO_SELECT_BED:
                    UserDataCache.getInstance().setSelectInfo(null);


                    break;

                default:
                    // This throws when no selection or bed_info is cached; the catch below turns
                    // that into the reconnect toast.
                    String wifiIP = UserDataCache.getInstance().getSelectInfo().bed_info.ip_address;
                    disposeconnect(wifiIP);
            }
        } catch (Exception e) {
            // Any failure, including a data object that is not a MessageResponse, ends in this
            // toast and no connection attempt.
            iView.showCtrlToast("连接异常，请尝试重新打开该页面");
        }
    }

    private void disposeChangeRemote(BaseEvent baseEvent) {
        try {
            if (baseEvent.getCode() == 181) {
                // For code 181 the event data is expected to be the IP string itself; a non-string
                // throws ClassCastException, which is caught and logged.
                String wifiIP = (String) baseEvent.getData();
                disposeconnect(wifiIP);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void disposeSelectBedInfo(BaseEvent baseEvent) {
        try {
            // The event data is the raw JSON of the lookup; its bed_info.ip_address feeds
            // disposeconnect, which ignores it when it equals currentIp.
            SelectBedResponse bean = JsonHelp.json2Bean((String) baseEvent.getData(), SelectBedResponse.class);
            String wifiIP = bean.bed_info.ip_address;
            disposeconnect(wifiIP);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends nothing when there is no connected manager; the command is dropped, not queued.
     */
    private void singleSend(int k) {

        try {
            LogUtils.d("++++singleSend" + (manager != null && manager.isConnect()));
            if (manager != null && manager.isConnect()) {
                // The same package is written twice in a row for each single command.
                manager.send(new SendPackage(k));
                manager.send(new SendPackage(k));
                LogUtils.d("++++Pre i am single here");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the bytes from the hex string as one package, once, and only while connected.
     */
    private void sendSingleFixed(String hexData) {

        try {
            LogUtils.d("++++sendSingleFixed" + (manager != null && manager.isConnect()));
            if (manager != null && manager.isConnect()) {
                manager.send(new SendPackage(HexUtils.hexToByteArray(hexData)));
                LogUtils.d("++++Pre i am single fixed here");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Each tick writes key then key2; a key of 0 makes the task send nothing. It cancels itself
     * once manager is null.
     */
    @Deprecated
    public class TimerTaskForDouble extends TimerTask {
        private int key = 0;
        private int key2 = 0;

        TimerTaskForDouble(int key, int key2) {
            this.key = key;
            this.key2 = key2;
        }

        @Override
        public void run() {
            if (manager == null) {
                cancel();
            } else {
                if (key != 0) {
                    manager.send(new SendPackage(key));
                    manager.send(new SendPackage(key2));
                    LogUtils.d("++++TimerTaskForDouble i am circual here" + key + "," + key2);
                }
            }
        }
    }

    /**
     * Stops any running repeat, then sends k at once and every 300 ms on the Timer's own thread
     * until stopSend or disconnect. When not connected, the old repeat is still stopped and
     * nothing new starts.
     */
    public void circularlySend(int k) {
        LogUtils.e("++circularlySend" + k);
        try {
            stopSend();
            if (manager != null && manager.isConnect()) {
                // A cancelled Timer cannot schedule again, so a new one is made each time.
                timer = new Timer();
                task = new TimerTaskForSingle(k);
                timer.schedule(task, 0, 300);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the single-key version but uses TimerTaskForDouble to send two values per tick.
     */
    public void circularlySend(int key1, int key2) {
        LogUtils.e("++circularlySend" + key1);
        try {
            stopSend();
            if (manager != null && manager.isConnect()) {
                timer = new Timer();
                task = new TimerTaskForDouble(key1, key2);
                timer.schedule(task, 0, 300);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Repeating task for one value; it keeps running while manager exists, even if the socket
     * drops, and sends nothing when key is 0.
     */
    public class TimerTaskForSingle extends TimerTask {
        private int key = 0;

        TimerTaskForSingle(int key) {
            this.key = key;

        }

        @Override
        public void run() {
            if (manager == null) {
                cancel();
            } else {
                if (key != 0) {
                    manager.send(new SendPackage(key));
                    LogUtils.d("++++Pre i am circual here" + key);
                }
            }
        }
    }


    /**
     * Delegates to CommonUtils.cleanMessage with this presenter's context.
     */
    public void clearSP() {
        CommonUtils.cleanMessage(context);
    }

    /**
     * Reports the manager's live state; false before the first connect.
     */
    public boolean isConnecting() {
        return manager !=  null ?manager.isConnect():false;
    }

    /**
     * Safe to call repeatedly: each field is checked for null, and the task is cancelled before
     * the timer.
     */
    public void stopSend() {
        if (task != null) {
            task.cancel();
            task = null;
        }
        try {
            if (timer != null) {
                timer.purge();//从此计时器的任务队列中移除所有已取消的 TimerTasks。
                timer.cancel();//终止此计时器，丢弃所有当前已安排的任务。
                LogUtils.d("++++prei stop timer");
            }
        } catch (Exception e) {
            LogUtils.e("+++++ stop try");
            e.printStackTrace();
        }
    }


    /**
     * Runs on a new thread so the sleeps don't block the caller. It sends k after 200 ms and again
     * 1000 ms later, checking the connection before each send, and each send is skipped if the
     * link is down.
     */
    private void zeroSend(final int k) {
        new Thread(() -> {
            try {
                Thread.sleep(200);

                if (manager != null && manager.isConnect()) {
                    manager.send(new SendPackage(k));
                }
                LogUtils.d("++++Pre i have to stop");
                Thread.sleep(1000);
                if (manager != null && manager.isConnect()) {
                    manager.send(new SendPackage(k));
                }
                LogUtils.d("++++Pre i have to stop");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }


    public void saveOrUpdateDefaultPosition() {

    }

    public void saveOrUpdateM1(String name) {

    }

    public void saveOrUpdateM2(String name) {

    }

    public void saveOrUpdateM3(String name) {

    }

    /**
     * Press sends the light event and release or cancel sends the stop event; ACTION_MOVE and
     * other actions are ignored.
     */
    public void light(View v, MotionEvent event) {
        isOk();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendLight();
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            sendZero();
        }
    }

    /**
     * Posts code 1024 with data 0 only when a bed is selected; 1024 is also a key code in
     * requestData.
     */
    public void sendLight() {
        if (hasNoDevice()) return;
        EventBus.getDefault().post(new BaseEvent(1024, 0));
    }

    /**
     * Returns true and shows a toast when the cached selection or its bed_info is null.
     */
    private boolean hasNoDevice() {
        if (UserDataCache.getInstance().getSelectInfo() == null
                || UserDataCache.getInstance().getSelectInfo().bed_info == null) {
            iView.showCtrlToast("没有使用中的床");
            return true;
        }
        return false;
    }

    /**
     * Posts code 1002 with data 0, which requestData maps to zeroSend(0) in control mode; no bed
     * check is made.
     */
    private void sendZero() {
        EventBus.getDefault().post(new BaseEvent(1002, 0));
    }

    public void selectLeft() {

    }

    public void selectRight() {

    }

    public void selectDoubleBed() {

    }

}
