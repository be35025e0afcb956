package barcode;

/**
 * Configures a barcode scanner: keyed settings, beep, vibration, torch and result callback.
 */
public interface ScannerSettings {
    void putSetting(String str, Object obj);

    void setBeepEnabled(boolean z);

    void setCallback(ResultCallback resultCallback);

    void setTorchEnabled(boolean z);

    void setVibrateEnabled(boolean z);
}
