/*
 * Holds the persona list parsed from JSON; each persona's toString returns its title, which the
 * picker rows display.
 */
package flipboard.model;

import java.util.List;

public class GiftOfFlipboardPersonas {

    public List<Persona> personas;

    public static class Persona {
        public String id;
        public String title;

        @Override
        public String toString() {
            return title;
        }
    }
}
