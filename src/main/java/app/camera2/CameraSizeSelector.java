package app.camera2;

import android.content.Context;

import app.display.DisplayUtils;

import java.util.List;

/**
 * Display size goes to subclasses as given. The shown subclasses compare long side to short side,
 * so orientation does not matter.
 */
public abstract class CameraSizeSelector {

    /**
     * Da una lista di risoluzioni disponibili calcola e restituisce la migliore.
     */
    public Size2 chooseBestSize(Context context, List<Size2> sizes) {
        // A null or empty list gives 0x0, never null.
        Size2 bestMatch = new Size2(0, 0);

        if (sizes == null || sizes.size() == 0) {
            return bestMatch;
        }

        int bestMatchIndex = findBestMatchIndex(sizes, DisplayUtils.getDisplaySize(context).x, DisplayUtils.getDisplaySize(context).y);

        // Only a negative index is rejected here. The subclasses must return an index inside the
        // list.
        if (bestMatchIndex >= 0) {
            bestMatch = sizes.get(bestMatchIndex);
        }

        return bestMatch;
    }

    /**
     * Algoritmo per trovare la migliore risoluzione per il display.
     *
     * @param sizes       Lista di risoluzioni disponibili.
     * @param displayWith Larghezza display.
     * @param displayHeight Altezza display.
     * @return Indice del miglior match all'interno della lista di risoluzioni passata.
     */
    public abstract int findBestMatchIndex(List<Size2> sizes, int displayWith, int displayHeight);

    /**
     * Risoluzione al netto dell'orientamento del device.
     */
    public static final class Size2 {
        public final int width;
        public final int height;

        public Size2(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
