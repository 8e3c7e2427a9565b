package com.google.android.gms.c;

/**
 * Serves only as a namespace for the nested classes and declares no methods of its own.
 */
public interface bb {
    /**
     * Top of the nesting: field 1 is a single Integer, and fields 2 and 3 are arrays of e and b
     * messages, written and read in that order.
     */
    public static final class a extends bh<a> {
        /**
         * Zero-length array returned by a(); it is volatile, so a thread that sees it non-null
         * also sees the finished array.
         */
        private static volatile a[] d;
        public e[] b_3;
        public b[] c;
        public Integer a;

        /**
         * Returns one shared empty a[] that is built on first call; with no slots to change, every
         * caller can hold the same instance without affecting the others.
         */
        public static a[] a() {
            // Double-checked: the outer test skips the lock once the array exists, and the inner
            // test stops two threads that both saw null from each building one.
            if (d == null) {
                synchronized (bl.c) {
                    if (d == null) {
                        d = new a[0];
                    }
                }
            }
            return d;
        }

        public a() {
            b();
        }

        /**
         * Puts every field back to its start state and returns this for chaining; the constructor
         * relies on it, and calling it on a parsed instance drops whatever parsing appended.
         */
        public a b() {
            this.a = null;
            // Repeated fields start as shared empty arrays rather than null, so the length checks
            // in a(bg) and c() simply skip them.
            this.b_3 = e.a();
            this.c = b.a();
            this.I = null;
            this.J = -1;
            return this;
        }

        /**
         * Writes field 1, then each non-null element of fields 2 and 3 under its field number, and
         * then calls super.a so inherited data follows; null entries inside the arrays are skipped
         * rather than written as empty messages.
         */
        @Override
        public void a(bg output) throws bg.a {
            int i = 0;
            if (this.a != null) {
                output.a(1, this.a.intValue());
            }
            if (this.b_3 != null && this.b_3.length > 0) {
                for (int i2 = 0; i2 < this.b_3.length; i2++) {
                    e element = this.b_3[i2];
                    if (element != null) {
                        output.a(2, element);
                    }
                }
            }
            if (this.c != null && this.c.length > 0) {
                while (i < this.c.length) {
                    b element2 = this.c[i];
                    if (element2 != null) {
                        output.a(3, element2);
                    }
                    i++;
                }
            }
            super.a(output);
        }

        /**
         * Mirrors a(bg): it starts from super.c() and adds one bg term for each field or array
         * element that a(bg) would write, skipping the same nulls. A field added to one method
         * must be added to the other.
         */
        @Override
        protected int c() {
            int total;
            int size = super.c();
            if (this.a != null) {
                size += bg.b(1, this.a.intValue());
            }
            if (this.b_3 != null && this.b_3.length > 0) {
                total = size;
                for (int i = 0; i < this.b_3.length; i++) {
                    e element = this.b_3[i];
                    if (element != null) {
                        total += bg.c(2, element);
                    }
                }
            } else {
                total = size;
            }
            if (this.c == null || this.c.length <= 0) {
                return total;
            }
            for (int i2 = 0; i2 < this.c.length; i2++) {
                b element2 = this.c[i2];
                if (element2 != null) {
                    total += bg.c(3, element2);
                }
            }
            return total;
        }

        /**
         * Reads from input until tag 0 or a tag the base class declines, merging into this
         * instance instead of replacing it: later scalars overwrite earlier ones and arrays grow.
         * Tags follow the field*8+type packing, so 8 is field 1 as a varint and 18 and 26 are
         * fields 2 and 3 length-delimited, the numbers a(bg) writes.
         */
        public a a(bf input) {
            while (true) {
                int tag = input.a();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        // If field 1 appears more than once, each occurrence overwrites the last
                        // and the final value read wins.
                        this.a = Integer.valueOf(input.g());
                        break;
                    case 18: {
                        // Repeated field: append the new elements to the existing ones.
                        int arrayLength = bq.a(input, 18);
                        // Worked case: with 2 elements already held and bq.a reporting 3, merged
                        // gets 5 slots; the old 2 are copied, the loop fills slots 2 and 3, and
                        // the statement after the loop fills slot 4.
                        int index = this.b_3 == null ? 0 : this.b_3.length;
                        e[] merged = new e[(index + arrayLength)];
                        if (index != 0) {
                            System.arraycopy(this.b_3, 0, merged, 0, index);
                        }
                        // Each element except the last is followed by input.a() to consume the tag
                        // of the next element in the run; the last one gets none, because the
                        // outer loop's input.a() reads whatever tag comes after it.
                        while (index < merged.length - 1) {
                            merged[index] = new e();
                            input.a(merged[index]);
                            input.a();
                            index++;
                        }
                        merged[index] = new e();
                        input.a(merged[index]);
                        this.b_3 = merged;
                        break;
                    }
                    case 26: {
                        // Same append scheme as tag 18, for the b array of field 3; an empty c and
                        // a run of one give a single-slot array that only the statement after the
                        // loop fills.
                        int arrayLength = bq.a(input, 26);
                        int index = this.c == null ? 0 : this.c.length;
                        b[] merged = new b[(index + arrayLength)];
                        if (index != 0) {
                            System.arraycopy(this.c, 0, merged, 0, index);
                        }
                        while (index < merged.length - 1) {
                            merged[index] = new b();
                            input.a(merged[index]);
                            input.a();
                            index++;
                        }
                        merged[index] = new b();
                        input.a(merged[index]);
                        this.c = merged;
                        break;
                    }
                    // Unknown tags go to super.a(input, tag); when it returns false, parsing stops
                    // and this is returned with the fields read so far.
                    default:
                        if (!super.a(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Overrides the inherited b(bf), so parsing through the base type runs this class's a(bf)
         * and returns the same instance.
         */
        @Override
        public bn b(bf input) {
            return a(input);
        }

        /**
         * Compares field 1 by value and both arrays through bl.a, then the inherited I; the first
         * difference returns false at once.
         */
        @Override
        public boolean equals(Object o) {
            boolean z;
            if (o == this) {
                return true;
            }
            if (!(o instanceof a)) {
                return false;
            }
            a other = (a) o;
            if (this.a == null) {
                if (other.a != null) {
                    return false;
                }
            } else if (!this.a.equals(other.a)) {
                return false;
            }
            if (!bl.a(this.b_3, other.b_3)) {
                return false;
            }
            if (!bl.a(this.c, other.c)) {
                return false;
            }
            if (this.I == null || this.I.b()) {
                z = other.I == null || other.I.b();
            } else {
                z = this.I.equals(other.I);
            }
            return z;
        }

        @Override
        public int hashCode() {
            int i2 = 0;
            // Starts from the class-name hash plus 527 (17*31) and folds in each field with a
            // multiplier of 31, in the order equals checks them; null scalars add 0.
            int hashCode = (((((((getClass().getName().hashCode() + 527) * 31) + (this.a == null ? 0 : this.a.hashCode())) * 31) + bl.a(this.b_3)) * 31) + bl.a(this.c)) * 31;
            if (this.I != null && !this.I.b()) {
                i2 = this.I.hashCode();
            }
            return i2 + hashCode;
        }
    }

    /**
     * Field 1 is an Integer, field 2 a String, field 3 an array of c, field 4 a Boolean and field
     * 5 a single d message.
     */
    public static final class b extends bh<b> {
        /**
         * Lazily built zero-length b[] that a's reset puts in its field c.
         */
        private static volatile b[] f;
        public d e;
        public Integer a;
        public Boolean d;
        public String b;
        public c[] c_3;

        /**
         * Same double-checked pattern as a.a() and locks the same bl.c object, so creation of all
         * four shared arrays runs under one lock.
         */
        public static b[] a() {
            if (f == null) {
                synchronized (bl.c) {
                    if (f == null) {
                        f = new b[0];
                    }
                }
            }
            return f;
        }

        public b() {
            b();
        }

        /**
         * Clears all five fields; c_3 starts as c's shared empty array and e as null, so a d is
         * allocated only when tag 42 is read.
         */
        public b b() {
            this.a = null;
            this.b = null;
            this.c_3 = c.a();
            this.d = null;
            this.e = null;
            this.I = null;
            this.J = -1;
            return this;
        }

        /**
         * Writes fields 1 to 5 in order, skipping null fields and null array elements, then calls
         * super.a; field 2 is written as a String and field 4 as a boolean.
         */
        @Override
        public void a(bg output) throws bg.a {
            if (this.a != null) {
                output.a(1, this.a.intValue());
            }
            if (this.b != null) {
                output.a(2, this.b);
            }
            if (this.c_3 != null && this.c_3.length > 0) {
                for (int i2 = 0; i2 < this.c_3.length; i2++) {
                    c element = this.c_3[i2];
                    if (element != null) {
                        output.a(3, element);
                    }
                }
            }
            if (this.d != null) {
                output.a(4, this.d.booleanValue());
            }
            if (this.e != null) {
                output.a(5, this.e);
            }
            super.a(output);
        }

        /**
         * Adds the same terms that a(bg) writes, on top of super.c(): bg.b for the scalars and the
         * string, and bg.c for each non-null c element and for e.
         */
        @Override
        protected int c() {
            int total;
            int size = super.c();
            if (this.a != null) {
                size += bg.b(1, this.a.intValue());
            }
            if (this.b != null) {
                size += bg.b(2, this.b);
            }
            if (this.c_3 != null && this.c_3.length > 0) {
                total = size;
                for (int i = 0; i < this.c_3.length; i++) {
                    c element = this.c_3[i];
                    if (element != null) {
                        total += bg.c(3, element);
                    }
                }
            } else {
                total = size;
            }
            if (this.d != null) {
                total += bg.b(4, this.d.booleanValue());
            }
            // A null e leaves the total unchanged, matching a(bg), which writes nothing for it.
            return this.e != null ? total + bg.c(5, this.e) : total;
        }

        /**
         * Tags 8, 18 and 32 overwrite fields 1, 2 and 4, tag 26 appends to c_3, and tag 42 reads
         * into e; for example, 32 is 4*8+0, the varint form of field 4.
         */
        public b a(bf input) {
            while (true) {
                int tag = input.a();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.a = Integer.valueOf(input.g());
                        break;
                    case 18:
                        this.b = input.i();
                        break;
                    case 26: {
                        // Repeated field: append the new elements to the existing ones.
                        int arrayLength = bq.a(input, 26);
                        // The array grows by copying: old c_3 elements keep their positions at the
                        // front and new ones follow in read order.
                        int index = this.c_3 == null ? 0 : this.c_3.length;
                        c[] merged = new c[(index + arrayLength)];
                        if (index != 0) {
                            System.arraycopy(this.c_3, 0, merged, 0, index);
                        }
                        while (index < merged.length - 1) {
                            merged[index] = new c();
                            input.a(merged[index]);
                            input.a();
                            index++;
                        }
                        merged[index] = new c();
                        input.a(merged[index]);
                        this.c_3 = merged;
                        break;
                    }
                    case 32:
                        this.d = Boolean.valueOf(input.h());
                        break;
                    case 42:
                        // The d is created the first time tag 42 appears and reused afterwards, so
                        // a second tag 42 is read into the same object, not a new one.
                        if (this.e == null) {
                            this.e = new d();
                        }
                        input.a(this.e);
                        break;
                    default:
                        if (!super.a(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Bridges the inherited b(bf) to this class's a(bf), as in the other classes.
         */
        @Override
        public bn b(bf input) {
            return a(input);
        }

        @Override
        public boolean equals(Object o) {
            boolean z;
            if (o == this) {
                return true;
            }
            if (!(o instanceof b)) {
                return false;
            }
            b other = (b) o;
            if (this.a == null) {
                if (other.a != null) {
                    return false;
                }
            } else if (!this.a.equals(other.a)) {
                return false;
            }
            if (this.b == null) {
                if (other.b != null) {
                    return false;
                }
            } else if (!this.b.equals(other.b)) {
                return false;
            }
            if (!bl.a(this.c_3, other.c_3)) {
                return false;
            }
            if (this.d == null) {
                if (other.d != null) {
                    return false;
                }
            } else if (!this.d.equals(other.d)) {
                return false;
            }
            if (this.e == null) {
                if (other.e != null) {
                    return false;
                }
            } else if (!this.e.equals(other.e)) {
                return false;
            }
            if (this.I == null || this.I.b()) {
                z = other.I == null || other.I.b();
            } else {
                z = this.I.equals(other.I);
            }
            return z;
        }

        @Override
        public int hashCode() {
            int i2 = 0;
            // Same 31-based fold over fields 1 to 5, with null fields adding 0, so any change to
            // equals must be matched here.
            int hashCode = (((((((((((getClass().getName().hashCode() + 527) * 31) + (this.a == null ? 0 : this.a.hashCode())) * 31) + (this.b == null ? 0 : this.b.hashCode())) * 31) + bl.a(this.c_3)) * 31) + (this.d == null ? 0 : this.d.hashCode())) * 31) + (this.e == null ? 0 : this.e.hashCode())) * 31;
            if (!(this.I == null || this.I.b())) {
                i2 = this.I.hashCode();
            }
            return i2 + hashCode;
        }
    }

    /**
     * Field 1 is an Integer, field 2 a String and field 3 a single c message; a keeps arrays of
     * this class.
     */
    public static final class e extends bh<e> {
        /**
         * Shared zero-length e[] that a's reset puts in b_3.
         */
        private static volatile e[] d;
        public Integer a;
        public String b;
        public c c;

        /**
         * Same lazy, double-checked construction on bl.c as in a and b.
         */
        public static e[] a() {
            if (d == null) {
                synchronized (bl.c) {
                    if (d == null) {
                        d = new e[0];
                    }
                }
            }
            return d;
        }

        public e() {
            b();
        }

        /**
         * Leaves c null until tag 26 is read, so an instance with no field 3 writes nothing for
         * it.
         */
        public e b() {
            this.a = null;
            this.b = null;
            this.c = null;
            this.I = null;
            this.J = -1;
            return this;
        }

        /**
         * Writes fields 1 to 3 in order, skipping any that are null, then calls super.a.
         */
        @Override
        public void a(bg output) throws bg.a {
            if (this.a != null) {
                output.a(1, this.a.intValue());
            }
            if (this.b != null) {
                output.a(2, this.b);
            }
            if (this.c != null) {
                output.a(3, this.c);
            }
            super.a(output);
        }

        /**
         * There are no arrays here, so the total is just super.c() plus one term for each non-null
         * field.
         */
        @Override
        protected int c() {
            int size = super.c();
            if (this.a != null) {
                size += bg.b(1, this.a.intValue());
            }
            if (this.b != null) {
                size += bg.b(2, this.b);
            }
            return this.c != null ? size + bg.c(3, this.c) : size;
        }

        /**
         * Tag 26 here is a single message field, not a repeated one: an existing c is reused, so
         * every occurrence is read into one object and no array is built.
         */
        public e a(bf input) {
            while (true) {
                int tag = input.a();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.a = Integer.valueOf(input.g());
                        break;
                    case 18:
                        this.b = input.i();
                        break;
                    case 26:
                        if (this.c == null) {
                            this.c = new c();
                        }
                        input.a(this.c);
                        break;
                    default:
                        if (!super.a(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Bridges the inherited b(bf) to a(bf).
         */
        @Override
        public bn b(bf input) {
            return a(input);
        }

        @Override
        public boolean equals(Object o) {
            boolean z;
            if (o == this) {
                return true;
            }
            if (!(o instanceof e)) {
                return false;
            }
            e other = (e) o;
            if (this.a == null) {
                if (other.a != null) {
                    return false;
                }
            } else if (!this.a.equals(other.a)) {
                return false;
            }
            if (this.b == null) {
                if (other.b != null) {
                    return false;
                }
            } else if (!this.b.equals(other.b)) {
                return false;
            }
            if (this.c == null) {
                if (other.c != null) {
                    return false;
                }
            } else if (!this.c.equals(other.c)) {
                return false;
            }
            if (this.I == null || this.I.b()) {
                z = other.I == null || other.I.b();
            } else {
                z = this.I.equals(other.I);
            }
            return z;
        }

        @Override
        public int hashCode() {
            int i2 = 0;
            // Folds the three fields over the class-name seed with multiplier 31, in equals order.
            int hashCode = (((((((getClass().getName().hashCode() + 527) * 31) + (this.a == null ? 0 : this.a.hashCode())) * 31) + (this.b == null ? 0 : this.b.hashCode())) * 31) + (this.c == null ? 0 : this.c.hashCode())) * 31;
            if (this.I != null && !this.I.b()) {
                i2 = this.I.hashCode();
            }
            return i2 + hashCode;
        }
    }

    /**
     * Field 1 is an f message, field 2 a d message, field 3 a Boolean and field 4 a String.
     */
    public static final class c extends bh<c> {
        /**
         * Shared zero-length c[] that b's reset puts in c_3.
         */
        private static volatile c[] e;
        public Boolean c;
        public f a;
        public d b;
        public String d;

        public static c[] a() {
            if (e == null) {
                synchronized (bl.c) {
                    if (e == null) {
                        e = new c[0];
                    }
                }
            }
            return e;
        }

        public c() {
            b();
        }

        /**
         * Nested messages start null and are created only when their tags are read.
         */
        public c b() {
            this.a = null;
            this.b = null;
            this.c = null;
            this.d = null;
            this.I = null;
            this.J = -1;
            return this;
        }

        /**
         * Writes the two nested messages first, then the boolean and the string, each only when it
         * is non-null.
         */
        @Override
        public void a(bg output) throws bg.a {
            if (this.a != null) {
                output.a(1, this.a);
            }
            if (this.b != null) {
                output.a(2, this.b);
            }
            if (this.c != null) {
                output.a(3, this.c.booleanValue());
            }
            if (this.d != null) {
                output.a(4, this.d);
            }
            super.a(output);
        }

        /**
         * bg.c is used for the message fields 1 and 2, and bg.b for the boolean and the string.
         */
        @Override
        protected int c() {
            int size = super.c();
            if (this.a != null) {
                size += bg.c(1, this.a);
            }
            if (this.b != null) {
                size += bg.c(2, this.b);
            }
            if (this.c != null) {
                size += bg.b(3, this.c.booleanValue());
            }
            return this.d != null ? size + bg.b(4, this.d) : size;
        }

        /**
         * Tags 10 and 18 are fields 1 and 2 length-delimited (1*8+2 and 2*8+2), 24 is field 3 as a
         * varint, and 34 is field 4; existing nested objects are reused as in the other classes.
         */
        public c a(bf input) {
            while (true) {
                int tag = input.a();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (this.a == null) {
                            this.a = new f();
                        }
                        input.a(this.a);
                        break;
                    case 18:
                        if (this.b == null) {
                            this.b = new d();
                        }
                        input.a(this.b);
                        break;
                    case 24:
                        this.c = Boolean.valueOf(input.h());
                        break;
                    case 34:
                        this.d = input.i();
                        break;
                    default:
                        if (!super.a(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        @Override
        public bn b(bf input) {
            return a(input);
        }

        @Override
        public boolean equals(Object o) {
            boolean z = false;
            if (o == this) {
                return true;
            }
            if (!(o instanceof c)) {
                return false;
            }
            c other = (c) o;
            if (this.a == null) {
                if (other.a != null) {
                    return false;
                }
            } else if (!this.a.equals(other.a)) {
                return false;
            }
            if (this.b == null) {
                if (other.b != null) {
                    return false;
                }
            } else if (!this.b.equals(other.b)) {
                return false;
            }
            if (this.c == null) {
                if (other.c != null) {
                    return false;
                }
            } else if (!this.c.equals(other.c)) {
                return false;
            }
            if (this.d == null) {
                if (other.d != null) {
                    return false;
                }
            } else if (!this.d.equals(other.d)) {
                return false;
            }
            if (this.I == null || this.I.b()) {
                if (other.I == null || other.I.b()) {
                    return true;
                }
            } else {
                z = this.I.equals(other.I);
            }
            return z;
        }

        @Override
        public int hashCode() {
            int i2 = 0;
            int hashCode = (((((((((getClass().getName().hashCode() + 527) * 31) + (this.a == null ? 0 : this.a.hashCode())) * 31) + (this.b == null ? 0 : this.b.hashCode())) * 31) + (this.c == null ? 0 : this.c.hashCode())) * 31) + (this.d == null ? 0 : this.d.hashCode())) * 31;
            if (!(this.I == null || this.I.b())) {
                i2 = this.I.hashCode();
            }
            return i2 + hashCode;
        }
    }

    /**
     * Has no shared empty array of itself, and its reset is named a() rather than b(); field 4 is
     * an array of Strings, and field 1 is an Integer that parsing limits to 0 through 6.
     */
    public static final class f extends bh<f> {
        /**
         * Repeated String field 4; after reset it holds bq.j rather than null.
         */
        public String[] d;
        public Boolean c;
        public Integer a;
        public String b;

        public f() {
            a();
        }

        /**
         * Reset for this class; the constructor calls it, so a new f starts with null scalars and
         * d set to bq.j.
         */
        public f a() {
            this.a = null;
            this.b = null;
            this.c = null;
            this.d = bq.j;
            this.I = null;
            this.J = -1;
            return this;
        }

        /**
         * Writes fields 1 to 3, then each non-null string in d under field 4, and then calls
         * super.a.
         */
        @Override
        public void a(bg output) throws bg.a {
            if (this.a != null) {
                output.a(1, this.a.intValue());
            }
            if (this.b != null) {
                output.a(2, this.b);
            }
            if (this.c != null) {
                output.a(3, this.c.booleanValue());
            }
            if (this.d != null && this.d.length > 0) {
                for (int i = 0; i < this.d.length; i++) {
                    String element = this.d[i];
                    if (element != null) {
                        output.a(4, element);
                    }
                }
            }
            super.a(output);
        }

        @Override
        protected int c() {
            int size = super.c();
            if (this.a != null) {
                size += bg.b(1, this.a.intValue());
            }
            if (this.b != null) {
                size += bg.b(2, this.b);
            }
            if (this.c != null) {
                size += bg.b(3, this.c.booleanValue());
            }
            // When there are no strings, the total is just the scalar terms.
            if (this.d == null || this.d.length <= 0) {
                return size;
            }
            // Strings are summed apart from the other fields: dataSize adds bg.b(element) for each
            // non-null string, and count adds one per string. Three strings therefore add their
            // three bg.b terms plus 3. Field 4's tag 34 is below 128, so as a varint it takes one
            // byte, which fits the one-per-element term.
            int dataSize = 0;
            int count = 0;
            for (int i3 = 0; i3 < this.d.length; i3++) {
                String element = this.d[i3];
                if (element != null) {
                    count++;
                    dataSize += bg.b(element);
                }
            }
            return size + dataSize + (count * 1);
        }

        public f a(bf input) {
            while (true) {
                int tag = input.a();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        // Field 1 is read as a varint before it is range-checked.
                        int value = input.g();
                        // Only known enum values are kept.
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                                this.a = Integer.valueOf(value);
                                break;
                            // A value outside 0 to 6, such as 7 or a negative, is read and
                            // dropped: a keeps its previous value and the tag is not passed to
                            // super.a either.
                            default:
                                break;
                        }
                        break;
                    case 18:
                        this.b = input.i();
                        break;
                    case 24:
                        this.c = Boolean.valueOf(input.h());
                        break;
                    case 34: {
                        // Repeated field: append the new elements to the existing ones.
                        int arrayLength = bq.a(input, 34);
                        // Strings need no object creation, so each slot takes input.i() directly;
                        // otherwise this follows the same run scheme as the message arrays.
                        int index = this.d == null ? 0 : this.d.length;
                        String[] merged = new String[(index + arrayLength)];
                        if (index != 0) {
                            System.arraycopy(this.d, 0, merged, 0, index);
                        }
                        // Again every element but the last is followed by input.a() to consume the
                        // repeated tag 34.
                        while (index < merged.length - 1) {
                            merged[index] = input.i();
                            input.a();
                            index++;
                        }
                        merged[index] = input.i();
                        this.d = merged;
                        break;
                    }
                    default:
                        if (!super.a(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        @Override
        public bn b(bf input) {
            return a(input);
        }

        @Override
        public boolean equals(Object o) {
            boolean z;
            if (o == this) {
                return true;
            }
            if (!(o instanceof f)) {
                return false;
            }
            f other = (f) o;
            if (this.a == null) {
                if (other.a != null) {
                    return false;
                }
            } else if (!this.a.equals(other.a)) {
                return false;
            }
            if (this.b == null) {
                if (other.b != null) {
                    return false;
                }
            } else if (!this.b.equals(other.b)) {
                return false;
            }
            if (this.c == null) {
                if (other.c != null) {
                    return false;
                }
            } else if (!this.c.equals(other.c)) {
                return false;
            }
            if (!bl.a(this.d, other.d)) {
                return false;
            }
            if (this.I == null || this.I.b()) {
                z = other.I == null || other.I.b();
            } else {
                z = this.I.equals(other.I);
            }
            return z;
        }

        @Override
        public int hashCode() {
            int i2 = 0;
            // Folds fields 1 to 3 and bl.a of the string array into the 31-based hash, in the
            // order equals checks them.
            int hashCode = (((((((((getClass().getName().hashCode() + 527) * 31) + (this.a == null ? 0 : this.a.hashCode())) * 31) + (this.b == null ? 0 : this.b.hashCode())) * 31) + (this.c == null ? 0 : this.c.hashCode())) * 31) + bl.a(this.d)) * 31;
            if (this.I != null && !this.I.b()) {
                i2 = this.I.hashCode();
            }
            return i2 + hashCode;
        }
    }

    /**
     * Holds five fields with no nested messages: field 1 is an Integer that parsing limits to 0
     * through 4, field 2 a Boolean, and fields 3 to 5 Strings.
     */
    public static final class d extends bh<d> {
        public Integer a;
        public String c;
        public String e;
        public Boolean b;
        public String d;

        public d() {
            a();
        }

        /**
         * Reset named a(), as in f; this class keeps no shared empty array of itself.
         */
        public d a() {
            this.a = null;
            this.b = null;
            this.c = null;
            this.d = null;
            this.e = null;
            this.I = null;
            this.J = -1;
            return this;
        }

        /**
         * Writes fields 1 to 5 in number order, skipping nulls, then calls super.a.
         */
        @Override
        public void a(bg output) throws bg.a {
            if (this.a != null) {
                output.a(1, this.a.intValue());
            }
            if (this.b != null) {
                output.a(2, this.b.booleanValue());
            }
            if (this.c != null) {
                output.a(3, this.c);
            }
            if (this.d != null) {
                output.a(4, this.d);
            }
            if (this.e != null) {
                output.a(5, this.e);
            }
            super.a(output);
        }

        /**
         * One bg.b term for each non-null field, added to super.c(); there is no bg.c term because
         * nothing here is a message.
         */
        @Override
        protected int c() {
            int size = super.c();
            if (this.a != null) {
                size += bg.b(1, this.a.intValue());
            }
            if (this.b != null) {
                size += bg.b(2, this.b.booleanValue());
            }
            if (this.c != null) {
                size += bg.b(3, this.c);
            }
            if (this.d != null) {
                size += bg.b(4, this.d);
            }
            return this.e != null ? size + bg.b(5, this.e) : size;
        }

        /**
         * Tags 8, 16, 26, 34 and 42 are fields 1 to 5; 16 is 2*8+0, the varint form of the boolean
         * field 2, while the string fields use type 2, as in 26 = 3*8+2.
         */
        public d a(bf input) {
            while (true) {
                int tag = input.a();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        int value = input.g();
                        // Only known enum values are kept.
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                this.a = Integer.valueOf(value);
                                break;
                            // Values outside 0 to 4 are dropped and a is left as it was; 5 and 6,
                            // which f accepts for its own field 1, are ignored here.
                            default:
                                break;
                        }
                        break;
                    case 16:
                        this.b = Boolean.valueOf(input.h());
                        break;
                    case 26:
                        this.c = input.i();
                        break;
                    case 34:
                        this.d = input.i();
                        break;
                    case 42:
                        this.e = input.i();
                        break;
                    default:
                        if (!super.a(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Bridges the inherited b(bf) to a(bf).
         */
        @Override
        public bn b(bf input) {
            return a(input);
        }

        @Override
        public boolean equals(Object o) {
            boolean z;
            if (o == this) {
                return true;
            }
            if (!(o instanceof d)) {
                return false;
            }
            d other = (d) o;
            if (this.a == null) {
                if (other.a != null) {
                    return false;
                }
            } else if (!this.a.equals(other.a)) {
                return false;
            }
            if (this.b == null) {
                if (other.b != null) {
                    return false;
                }
            } else if (!this.b.equals(other.b)) {
                return false;
            }
            if (this.c == null) {
                if (other.c != null) {
                    return false;
                }
            } else if (!this.c.equals(other.c)) {
                return false;
            }
            if (this.d == null) {
                if (other.d != null) {
                    return false;
                }
            } else if (!this.d.equals(other.d)) {
                return false;
            }
            if (this.e == null) {
                if (other.e != null) {
                    return false;
                }
            } else if (!this.e.equals(other.e)) {
                return false;
            }
            if (this.I == null || this.I.b()) {
                z = other.I == null || other.I.b();
            } else {
                z = this.I.equals(other.I);
            }
            return z;
        }

        @Override
        public int hashCode() {
            int i2 = 0;
            // Folds fields 1 to 5 over the class-name seed with multiplier 31, matching the order
            // used in equals.
            int hashCode = (((((((((((getClass().getName().hashCode() + 527) * 31) + (this.a == null ? 0 : this.a.hashCode())) * 31) + (this.b == null ? 0 : this.b.hashCode())) * 31) + (this.c == null ? 0 : this.c.hashCode())) * 31) + (this.d == null ? 0 : this.d.hashCode())) * 31) + (this.e == null ? 0 : this.e.hashCode())) * 31;
            if (!(this.I == null || this.I.b())) {
                i2 = this.I.hashCode();
            }
            return i2 + hashCode;
        }
    }
}
