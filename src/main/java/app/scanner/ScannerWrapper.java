/*
 * Holds one ScanSettings built from a preset value read through Native, and exposes an option
 * lookup and two setters over it.
 */
package app.scanner;

import com.scandit.recognition.Native;

import app.scan.ScanSettings;
import barcode.RangeMode;

public class ScannerWrapper {
    private final ScanSettings scanner;


    /**
     * The constructor is private, so create is the only way to get an instance.
     */
    private  ScannerWrapper(){
        scanner = ScanSettings.create(Native.SC_HIDDEN_PRESET_ENABLE_PRE4_6_SETTINGS_get());
    }

    public static ScannerWrapper create(){
        return new ScannerWrapper();
    }


    public int findIndex(String code) {
        return scanner.getIntOption(code);
    }

    public ScanSettings getScanner(){
        return this.scanner;
    }


    public void setFlags(int flag) {
        scanner.setOrientation(flag);
    }

    /**
     * STANDARD_RANGE sets a scan count of 1 and LONG_RANGE sets 2; any other mode leaves the
     * settings unchanged.
     */
    public void setRange(RangeMode mode) {
        switch(mode){
            case STANDARD_RANGE:
                scanner.setScanCount(1);
                break;
            case LONG_RANGE:
                scanner.setScanCount(2);
                break;
            default:
                break;
        }
    }
}
