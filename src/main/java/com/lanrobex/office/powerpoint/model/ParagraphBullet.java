/*
 * Models a paragraph's bullet as one of three property values, each deciding equality through
 * matches rather than equals. The base class compares by identity, which is all NoBullet needs
 * since it is reached through its shared INSTANCE; CharBullet and NumberedBullet override matches
 * to compare their fields.
 */
package com.lanrobex.office.powerpoint.model;

import java.util.Objects;

/**
 * The bullet of a paragraph: none, a character, or a number in a scheme such as "arabicPeriod".
 */
public abstract class ParagraphBullet implements ShapeProperty {
    private static final long serialVersionUID = 1L;

    @Override
    public boolean matches(ShapeProperty other) {
        return other == this;
    }

    public static final class NoBullet extends ParagraphBullet {
        private static final long serialVersionUID = 1L;

        /**
         * The private constructor leaves this as the instance callers use, so the inherited
         * identity test in matches works for it.
         */
        public static final NoBullet INSTANCE = new NoBullet();

        private NoBullet() {
        }
    }

    public static class CharBullet extends ParagraphBullet {
        private static final long serialVersionUID = 1L;

        private final String character;

        public CharBullet(String character) {
            this.character = character;
        }

        public String getCharacter() {
            return character;
        }

        @Override
        public boolean matches(ShapeProperty other) {
            // Requires exactly the same class, so a subclass of CharBullet never matches it;
            // Objects.equals lets two null characters match.
            return other != null && other.getClass() == getClass()
                    && Objects.equals(character, ((CharBullet) other).character);
        }
    }

    public static class NumberedBullet extends ParagraphBullet {
        private static final long serialVersionUID = 1L;

        private final String scheme;
        private final int startNumber;

        public NumberedBullet(String scheme, int startNumber) {
            this.scheme = scheme;
            this.startNumber = startNumber;
        }

        public String getScheme() {
            return scheme;
        }

        public int getStartNumber() {
            return startNumber;
        }

        @Override
        public boolean matches(ShapeProperty other) {
            // Both start number and scheme must agree: ("arabicPeriod", 1) does not match
            // ("arabicPeriod", 2).
            return other != null && other.getClass() == getClass()
                    && startNumber == ((NumberedBullet) other).startNumber
                    && Objects.equals(scheme, ((NumberedBullet) other).scheme);
        }
    }
}
