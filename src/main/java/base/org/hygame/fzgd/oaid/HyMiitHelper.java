/*
 * Fetches the device OAID through the MSA SDK and caches it in a static field. getInstance lazily
 * builds one shared helper whose callback stores each reported id, turning null into "".
 * getOaidStr returns that cached value and, while it is null or "", calls getDeviceIds to start
 * the SDK. The SDK reports back through OnSupport, which reads the OAID from the supplier and
 * passes it to the callback. The cache is filled only when OnSupport runs, so an earlier call can
 * still return "" or null.
 */
package base.org.hygame.fzgd.oaid;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdk;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

public class HyMiitHelper implements IIdentifierListener {
    private static HyMiitHelper _instane = null;
    private static String _oaidStr;
    private AppIdsUpdater _listener;
    
    public static HyMiitHelper getInstance() {
        if (_instane == null) {
            _instane = new HyMiitHelper(new AppIdsUpdater() {
                @Override
                public void OnIdsAvalid(String ids) {
                    Log.e("\u5f53\u524doaid= ", String.valueOf(ids));
                    _oaidStr = ids;
                    if (_oaidStr == null) {
                        _oaidStr = "";
                    }
                }
            });
        }
        return _instane;
    }
    
    /**
     * A null context returns "" without touching the SDK. Otherwise a new SDK request is made each
     * time the cache is still empty, and the current cached value is returned at once.
     */
    public String getOaidStr(final Context cxt) {
        if (cxt == null) {
            return "";
        }
        if ("".equals(_oaidStr) || _oaidStr == null) {
            HyMiitHelper.getInstance().getDeviceIds(cxt);
        }
        return _oaidStr;
    }
    
    public HyMiitHelper(AppIdsUpdater callback) {
        _listener = callback;
    }
    
    public void getDeviceIds(Context cxt) {
        int nres = CallFromReflect(cxt);
        Log.d("getOaid nres=", String.valueOf(nres));
    }
    
    private int CallFromReflect(Context cxt) {
        // Returns the SDK's result code, which getDeviceIds only logs; the OAID itself arrives
        // through OnSupport.
        return MdidSdkHelper.InitSdk(cxt, true, this);
    }
    
    private int DirectCall(Context cxt) {
        MdidSdk mdid = new MdidSdk();
        return mdid.InitSdk(cxt, this);
    }
    
    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        // A null supplier returns without calling the listener, so the cached OAID stays as it
        // was; isSupport is not checked.
        if (_supplier == null) {
            return;
        }
        String oaid = _supplier.getOAID();
        if (_listener != null) {
            _listener.OnIdsAvalid(oaid);
        }
    }
    
    /**
     * 监听接口，异步返回获取到的OAID
     */
    public interface AppIdsUpdater {
        /**
         *
         * @param ids OAID
         */
        void OnIdsAvalid(String ids);
    }
}
