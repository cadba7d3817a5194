package vision.hager.nl.hagervisionbestelhulp.classes;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * class om te controleren of de waarde van een edittext tussen een
 * minimale en maximale waarde zit.
 */
public class InputFilterMinMax implements InputFilter {

    private int min, max;

    public InputFilterMinMax(int min, int max) {
        this.min = min;
        this.max = max;
    }

    /**
     * Throws NumberFormatException when either string is not an integer.
     */
    public InputFilterMinMax(String min, String max) {
        this.min = Integer.parseInt(min);
        this.max = Integer.parseInt(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // Tests the text as it will read, with the new input in place of dest's dstart to dend.
            // With min 1 and max 10, dest "1" plus source "5" at its end gives 15 and is refused.
            String text = dest.toString();
            int input = Integer.parseInt(text.substring(0, dstart) + source.subSequence(start, end) + text.substring(dend));
            if (isInRange(min, max, input))
                return null;
        } catch (NumberFormatException nfe) { }
        // Returning "" drops the typed text; returning null above keeps it.
        return "";
    }

    /**
     * kijkt of het ingevulde getal tussen min en max ligt
     * @param min min
     * @param max max
     * @param input ingevuld getal
     * @return true als het getal binnen het bereik ligt
     */
    private boolean isInRange(int min, int max, int input) {
        // The order of min and max does not matter; both bounds are inclusive.
        return max > min ? input >= min && input <= max : input >= max && input <= min;
    }
}
