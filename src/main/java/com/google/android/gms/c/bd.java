/*
 * Defines linked message types that each read their fields from a tag-driven input, write them
 * back out, work out their encoded size, and compare and hash by field value. A tag is the field
 * number times eight plus a wire type, so 8 is field 1 with type 0 and 10 is field 1 with type 2,
 * and each type's parser, writer and sizer use the same pairs. d holds a list of e records; each e
 * holds lists of b, g and a entries; each b holds a list of c; each a holds two f instances.
 * Parsing a d therefore passes down through every nested type's own parse loop. Lists grow on
 * every parse, while a singular field takes the last value read.
 */
package com.google.android.gms.c;

public interface bd {

    final class d extends bh<d> {
        /**
         * Reset points this at the shared empty array from e.a(). Parsing puts a larger copy in
         * its place and never writes into the array it held, so the shared empty array stays empty
         * for every other user.
         */
        public e[] a;

        public d() {
            a();
        }

        /**
         * The constructor calls this to put the message in its empty state. It clears the
         * inherited I, sets J to -1 and returns this so calls can be chained. After it runs the
         * array is empty but not null.
         */
        public d a() {
            this.a = e.a();
            this.I = null;
            this.J = -1;
            return this;
        }

        /**
         * Reads tags until a 0 tag, or a tag the inherited handler refuses, ends the loop. Tag 10
         * is field 1 with wire type 2, the only field d declares. Every other tag goes to the
         * inherited handler.
         */
        public d a(bf input) {
            while (true) {
                int tag = input.a();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    // The value from bq.a is used as the number of e entries this run adds. They
                    // are placed after any entries already held, so a second run of field 1
                    // appends rather than replaces. For example, with 2 entries held and a count
                    // of 3, merged has 5 slots and slots 2 to 4 are filled.
                    int count = bq.a(input, 10);
                    int length = this.a == null ? 0 : this.a.length;
                    e[] merged = new e[count + length];
                    if (length != 0) {
                        System.arraycopy(this.a, 0, merged, 0, length);
                    }
                    // Each entry except the last is followed by input.a(), the same call the outer
                    // loop uses to fetch a tag, which steps past the repeated tag before the next
                    // entry. The last entry skips that call, so the outer loop's next input.a()
                    // sees the tag that follows the run.
                    while (length < merged.length - 1) {
                        merged[length] = new e();
                        input.a(merged[length]);
                        input.a();
                        length++;
                    }
                    merged[length] = new e();
                    input.a(merged[length]);
                    this.a = merged;
                } else if (!super.a(input, tag)) {
                    return this;
                }
            }
        }

        @Override
        public void a(bg output) throws bg.a {
            // Null slots are skipped here and in c(), so the computed size counts exactly the
            // entries that get written.
            if (this.a != null && this.a.length > 0) {
                for (int i = 0; i < this.a.length; i++) {
                    e item = this.a[i];
                    if (item != null) {
                        output.a(1, item);
                    }
                }
            }
            // The inherited writer runs after the declared field, so its output always comes after
            // field 1.
            super.a(output);
        }

        @Override
        public bn b(bf input) {
            // This override has the broader return type bn and hands straight to the typed parser,
            // so both entry points parse the same way.
            return a(input);
        }

        @Override
        protected int c() {
            // Starts from the inherited size, then adds bg.c(1, item) for each non-null entry,
            // mirroring the writer's loop entry for entry.
            int size = super.c();
            if (this.a != null && this.a.length > 0) {
                for (int i = 0; i < this.a.length; i++) {
                    e item = this.a[i];
                    if (item != null) {
                        size += bg.c(1, item);
                    }
                }
            }
            return size;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof d)) {
                return false;
            }
            d other = (d) obj;
            if (!bl.a(this.a, other.a)) {
                return false;
            }
            return (this.I == null || this.I.b()) ? other.I == null || other.I.b() : this.I.equals(other.I);
        }

        @Override
        public int hashCode() {
            // The seed 527 is 17 times 31, added to the class-name hash. Each field then
            // multiplies the running value by 31 and adds its own hash, in the same order that
            // equals checks the fields.
            int result = getClass().getName().hashCode() + 527;
            result = result * 31 + bl.a(this.a);
            // An absent I, whether null or satisfying b(), adds 0. This keeps the hash consistent
            // with equals, which treats those two cases as equal.
            result = result * 31 + ((this.I == null || this.I.b()) ? 0 : this.I.hashCode());
            return result;
        }
    }

    /**
     * f carries two lists of longs under fields 1 and 2. Its parser accepts each list either as
     * one value per tag or as a packed block under a single length-delimited tag, and merges both
     * forms into the same array.
     */
    final class f extends bh<f> {
        public long[] a;
        public long[] b;

        public f() {
            a();
        }

        /**
         * Both arrays are reset to bq.f rather than to null. Every parse branch copies into a
         * newly allocated array, so the value reset here is never written into.
         */
        public f a() {
            this.a = bq.f;
            this.b = bq.f;
            this.I = null;
            this.J = -1;
            return this;
        }

        public f a(bf input) {
            while (true) {
                int tag = input.a();
                if (tag == 0) {
                    return this;
                }
                // Tag 8 is field 1 with wire type 0: one value per tag, read as a run in the same
                // way as the message lists in d.
                if (tag == 8) {
                    int count = bq.a(input, 8);
                    int length = this.a == null ? 0 : this.a.length;
                    long[] merged = new long[count + length];
                    if (length != 0) {
                        System.arraycopy(this.a, 0, merged, 0, length);
                    }
                    // Each value except the last is followed by input.a() to step past the
                    // repeated tag. The last is read without it, leaving the next tag for the
                    // outer loop. For example, with 1 value held and a count of 2, merged has 3
                    // slots.
                    while (length < merged.length - 1) {
                        merged[length] = input.e();
                        input.a();
                        length++;
                    }
                    merged[length] = input.e();
                    this.a = merged;
                } else if (tag == 10) {
                    // packed encoding: count the values first, then rewind and read them
                    int limit = input.c(input.j());
                    // The position saved here is where the counting pass starts, and
                    // input.e(start) rewinds to it. The array can then be allocated once at its
                    // final size before the values are read a second time.
                    int start = input.p();
                    int count = 0;
                    // The counting pass reads and discards values while input.n() stays positive.
                    // Three values in the block give a count of 3, which becomes a 5-slot array if
                    // 2 values were already held.
                    while (input.n() > 0) {
                        input.e();
                        count++;
                    }
                    input.e(start);
                    int length = this.a == null ? 0 : this.a.length;
                    long[] merged = new long[count + length];
                    if (length != 0) {
                        System.arraycopy(this.a, 0, merged, 0, length);
                    }
                    // Unlike the run for tag 8, this loop fills every new slot, including the
                    // last, with no input.a() between values, because no tags sit between packed
                    // values.
                    while (length < merged.length) {
                        merged[length] = input.e();
                        length++;
                    }
                    this.a = merged;
                    // Hands input.d the value that input.c returned before the block, so these two
                    // calls must stay paired around every packed read.
                    input.d(limit);
                } else if (tag == 16) {
                    // Tag 16 is field 2 with wire type 0; the run logic matches tag 8 but fills b
                    // instead of a.
                    int count = bq.a(input, 16);
                    int length = this.b == null ? 0 : this.b.length;
                    long[] merged = new long[count + length];
                    if (length != 0) {
                        System.arraycopy(this.b, 0, merged, 0, length);
                    }
                    while (length < merged.length - 1) {
                        merged[length] = input.e();
                        input.a();
                        length++;
                    }
                    merged[length] = input.e();
                    this.b = merged;
                } else if (tag == 18) {
                    // packed encoding: count the values first, then rewind and read them
                    int limit = input.c(input.j());
                    // Tag 18 is field 2 with wire type 2, the packed form of b. It uses the same
                    // two-pass count, rewind and read as tag 10, and the same pairing of input.c
                    // with input.d.
                    int start = input.p();
                    int count = 0;
                    while (input.n() > 0) {
                        input.e();
                        count++;
                    }
                    input.e(start);
                    int length = this.b == null ? 0 : this.b.length;
                    long[] merged = new long[count + length];
                    if (length != 0) {
                        System.arraycopy(this.b, 0, merged, 0, length);
                    }
                    while (length < merged.length) {
                        merged[length] = input.e();
                        length++;
                    }
                    this.b = merged;
                    input.d(limit);
                } else if (!super.a(input, tag)) {
                    return this;
                }
            }
        }

        @Override
        public void a(bg output) throws bg.a {
            // The writer emits each value under its own field tag with one output.b call per
            // element, even if the input arrived packed. Reading a packed block and writing it
            // back keeps the values but changes the layout to one tag per value.
            if (this.a != null && this.a.length > 0) {
                for (int i = 0; i < this.a.length; i++) {
                    output.b(1, this.a[i]);
                }
            }
            if (this.b != null && this.b.length > 0) {
                for (int i = 0; i < this.b.length; i++) {
                    output.b(2, this.b[i]);
                }
            }
            super.a(output);
        }

        @Override
        public bn b(bf input) {
            return a(input);
        }

        @Override
        protected int c() {
            // Each array's size is the sum of bg.c over its values plus one per element. That
            // extra unit covers the tag written before each value: tags 8 and 16, for fields 1 and
            // 2 with wire type 0, each take one byte. Three values therefore add 3 on top of their
            // data sum.
            int size = super.c();
            if (this.a != null && this.a.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.a.length; i++) {
                    dataSize += bg.c(this.a[i]);
                }
                size = size + dataSize + (this.a.length * 1);
            }
            // An empty or null b adds nothing, so the size so far is returned straight away.
            if (this.b == null || this.b.length <= 0) {
                return size;
            }
            int dataSize = 0;
            for (int i = 0; i < this.b.length; i++) {
                dataSize += bg.c(this.b[i]);
            }
            return size + dataSize + (this.b.length * 1);
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof f)) {
                return false;
            }
            f other = (f) obj;
            if (!bl.a(this.a, other.a) || !bl.a(this.b, other.b)) {
                return false;
            }
            return (this.I == null || this.I.b()) ? other.I == null || other.I.b() : this.I.equals(other.I);
        }

        @Override
        public int hashCode() {
            // Hash order is a, then b, then I, the same order that equals checks.
            int result = getClass().getName().hashCode() + 527;
            result = result * 31 + bl.a(this.a);
            result = result * 31 + bl.a(this.b);
            result = result * 31 + ((this.I == null || this.I.b()) ? 0 : this.I.hashCode());
            return result;
        }
    }

    /**
     * g holds six optional fields, numbered 1 to 6: two longs, two strings, a float and a double.
     * Boxed types let null mean not set, and only non-null fields are written or counted in the
     * size.
     */
    final class g extends bh<g> {
        /**
         * Holds the shared empty array that a() returns. volatile makes the double-checked lazy
         * creation in a() publish the array correctly to other threads.
         */
        private static volatile g[] g;
        public Long a;
        public String b;
        public String c;
        public Long d;
        public Float e;
        public Double f;

        public g() {
            b();
        }

        /**
         * Creates the empty array at most once. The first, unlocked check avoids taking the lock
         * after creation; the second check, inside the lock on bl.c, stops two threads from each
         * creating one. e's reset uses the result as the default for its list field c.
         */
        public static g[] a() {
            if (g == null) {
                synchronized (bl.c) {
                    if (g == null) {
                        g = new g[0];
                    }
                }
            }
            return g;
        }

        /**
         * Each known tag overwrites its field, so if a tag appears twice, the value read last is
         * the one kept.
         */
        public g a(bf input) {
            while (true) {
                int tag = input.a();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.a = input.f();
                        break;
                    case 18:
                        this.b = input.i();
                        break;
                    case 26:
                        this.c = input.i();
                        break;
                    case 32:
                        this.d = input.f();
                        break;
                    // Tag 45 is field 5 with wire type 5, the 32-bit fixed type used for the
                    // float. Tag 49 below is field 6 with wire type 1, the 64-bit fixed type used
                    // for the double.
                    case 45:
                        this.e = input.d();
                        break;
                    case 49:
                        this.f = input.c();
                        break;
                    default:
                        // This break leaves only the switch; the while loop then reads the next
                        // tag. A false result from the inherited handler returns instead.
                        if (super.a(input, tag)) {
                            break;
                        } else {
                            return this;
                        }
                }
            }
        }

        @Override
        public void a(bg output) throws bg.a {
            // Fields are written in ascending field number, each only when non-null, using the
            // same field numbers whose tags the parser accepts.
            if (this.a != null) {
                output.b(1, this.a.longValue());
            }
            if (this.b != null) {
                output.a(2, this.b);
            }
            if (this.c != null) {
                output.a(3, this.c);
            }
            if (this.d != null) {
                output.b(4, this.d.longValue());
            }
            if (this.e != null) {
                output.a(5, this.e.floatValue());
            }
            if (this.f != null) {
                output.a(6, this.f.doubleValue());
            }
            super.a(output);
        }

        public g b() {
            this.a = null;
            this.b = null;
            this.c = null;
            this.d = null;
            this.e = null;
            this.f = null;
            this.I = null;
            this.J = -1;
            return this;
        }

        @Override
        public bn b(bf input) {
            return a(input);
        }

        @Override
        protected int c() {
            // Each non-null field adds bg.b or bg.c under the same field number the writer uses,
            // so the size matches the output. The last field is folded into the return expression
            // instead of its own if block.
            int size = super.c();
            if (this.a != null) {
                size += bg.c(1, this.a.longValue());
            }
            if (this.b != null) {
                size += bg.b(2, this.b);
            }
            if (this.c != null) {
                size += bg.b(3, this.c);
            }
            if (this.d != null) {
                size += bg.c(4, this.d.longValue());
            }
            if (this.e != null) {
                size += bg.b(5, this.e.floatValue());
            }
            return this.f != null ? size + bg.b(6, this.f.doubleValue()) : size;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof g)) {
                return false;
            }
            g other = (g) obj;
            // A boxed field matches when both sides are null or equals holds. Float.equals and
            // Double.equals compare bit patterns, so NaN matches NaN while 0.0 and -0.0 differ.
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
            if (this.f == null) {
                if (other.f != null) {
                    return false;
                }
            } else if (!this.f.equals(other.f)) {
                return false;
            }
            return (this.I == null || this.I.b()) ? other.I == null || other.I.b() : this.I.equals(other.I);
        }

        @Override
        public int hashCode() {
            // A null field adds 0, and fields are mixed in the same order that equals checks them.
            int result = getClass().getName().hashCode() + 527;
            result = result * 31 + (this.a == null ? 0 : this.a.hashCode());
            result = result * 31 + (this.b == null ? 0 : this.b.hashCode());
            result = result * 31 + (this.c == null ? 0 : this.c.hashCode());
            result = result * 31 + (this.d == null ? 0 : this.d.hashCode());
            result = result * 31 + (this.e == null ? 0 : this.e.hashCode());
            result = result * 31 + (this.f == null ? 0 : this.f.hashCode());
            result = result * 31 + ((this.I == null || this.I.b()) ? 0 : this.I.hashCode());
            return result;
        }
    }

    /**
     * c has two strings, a long, a float and a double under fields 1 to 5; b holds c entries in
     * its list field 1. As in g, null means a field is unset.
     */
    final class c extends bh<c> {
        /**
         * Holds the shared empty array of c, created lazily in a() under the bl.c lock. volatile
         * keeps the double-checked creation correct across threads.
         */
        private static volatile c[] f;
        public String a;
        public String b;
        public Long c;
        public Float d;
        public Double e;

        public c() {
            b();
        }

        /**
         * b's reset uses this as the default for b.a. Because parsing copies into new arrays, the
         * shared empty array is never filled.
         */
        public static c[] a() {
            if (f == null) {
                synchronized (bl.c) {
                    if (f == null) {
                        f = new c[0];
                    }
                }
            }
            return f;
        }

        /**
         * Tags decode as field times eight plus type. 10 and 18 are length-delimited strings at
         * fields 1 and 2, 24 is a type-0 long at field 3, 37 is a 32-bit float at field 4, and 41
         * is a 64-bit double at field 5.
         */
        public c a(bf input) {
            while (true) {
                int tag = input.a();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.a = input.i();
                        break;
                    case 18:
                        this.b = input.i();
                        break;
                    case 24:
                        this.c = input.f();
                        break;
                    case 37:
                        this.d = input.d();
                        break;
                    case 41:
                        this.e = input.c();
                        break;
                    default:
                        if (super.a(input, tag)) {
                            break;
                        } else {
                            return this;
                        }
                }
            }
        }

        @Override
        public void a(bg output) throws bg.a {
            // Only non-null fields are written, in field order 1 to 5, before the inherited writer
            // runs.
            if (this.a != null) {
                output.a(1, this.a);
            }
            if (this.b != null) {
                output.a(2, this.b);
            }
            if (this.c != null) {
                output.b(3, this.c.longValue());
            }
            if (this.d != null) {
                output.a(4, this.d.floatValue());
            }
            if (this.e != null) {
                output.a(5, this.e.doubleValue());
            }
            super.a(output);
        }

        public c b() {
            this.a = null;
            this.b = null;
            this.c = null;
            this.d = null;
            this.e = null;
            this.I = null;
            this.J = -1;
            return this;
        }

        @Override
        public bn b(bf input) {
            return a(input);
        }

        @Override
        protected int c() {
            // Sizes the same fields under the same numbers as the writer: strings and the float
            // through bg.b, the long through bg.c.
            int size = super.c();
            if (this.a != null) {
                size += bg.b(1, this.a);
            }
            if (this.b != null) {
                size += bg.b(2, this.b);
            }
            if (this.c != null) {
                size += bg.c(3, this.c.longValue());
            }
            if (this.d != null) {
                size += bg.b(4, this.d.floatValue());
            }
            return this.e != null ? size + bg.b(5, this.e.doubleValue()) : size;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof c)) {
                return false;
            }
            c other = (c) obj;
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
            return (this.I == null || this.I.b()) ? other.I == null || other.I.b() : this.I.equals(other.I);
        }

        @Override
        public int hashCode() {
            // Seeded from the class name plus 527, then mixed by 31 per field, in equals order,
            // with 0 for each null field.
            int result = getClass().getName().hashCode() + 527;
            result = result * 31 + (this.a == null ? 0 : this.a.hashCode());
            result = result * 31 + (this.b == null ? 0 : this.b.hashCode());
            result = result * 31 + (this.c == null ? 0 : this.c.hashCode());
            result = result * 31 + (this.d == null ? 0 : this.d.hashCode());
            result = result * 31 + (this.e == null ? 0 : this.e.hashCode());
            result = result * 31 + ((this.I == null || this.I.b()) ? 0 : this.I.hashCode());
            return result;
        }
    }

    /**
     * b holds a list of c entries under field 1 and four singular fields under fields 2 to 5: a
     * string, two longs and an integer. e holds b entries in its list field 2.
     */
    final class b extends bh<b> {
        private static volatile b[] f;
        public c[] a;
        public String b;
        /**
         * Field 3, read from tag 24 and written with output.b(3, ...).
         */
        public Long c_3;
        public Long d;
        public Integer e;

        public b() {
            b();
        }

        /**
         * Lazily creates the shared empty b array under the bl.c lock. e's reset uses it as the
         * default for e.b_3.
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

        /**
         * Dispatch uses an if-chain rather than a switch, but the rules match the other parsers.
         * Tag 0 ends parsing, known tags fill fields, and tags the inherited handler refuses also
         * end parsing.
         */
        public b a(bf input) {
            while (true) {
                int tag = input.a();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    // Appends a run of c entries after those already held. For example, with 1
                    // held and a count of 4, merged has 5 slots; slots 1 to 3 are each followed by
                    // input.a(), and slot 4 is read without it.
                    int count = bq.a(input, 10);
                    int length = this.a == null ? 0 : this.a.length;
                    c[] merged = new c[count + length];
                    if (length != 0) {
                        System.arraycopy(this.a, 0, merged, 0, length);
                    }
                    while (length < merged.length - 1) {
                        merged[length] = new c();
                        input.a(merged[length]);
                        input.a();
                        length++;
                    }
                    merged[length] = new c();
                    input.a(merged[length]);
                    this.a = merged;
                } else if (tag == 18) {
                    this.b = input.i();
                } else if (tag == 24) {
                    this.c_3 = input.f();
                } else if (tag == 32) {
                    this.d = input.f();
                } else if (tag == 40) {
                    // Tag 40 is field 5 with wire type 0, read into the Integer field through
                    // input.g().
                    this.e = input.g();
                } else if (!super.a(input, tag)) {
                    return this;
                }
            }
        }

        @Override
        public void a(bg output) throws bg.a {
            // Non-null list entries go first under field 1, then the singular fields in number
            // order. This is the same order c() sums them in.
            if (this.a != null && this.a.length > 0) {
                for (int i = 0; i < this.a.length; i++) {
                    c item = this.a[i];
                    if (item != null) {
                        output.a(1, item);
                    }
                }
            }
            if (this.b != null) {
                output.a(2, this.b);
            }
            if (this.c_3 != null) {
                output.b(3, this.c_3.longValue());
            }
            if (this.d != null) {
                output.b(4, this.d.longValue());
            }
            if (this.e != null) {
                output.a(5, this.e.intValue());
            }
            super.a(output);
        }

        public b b() {
            this.a = c.a();
            this.b = null;
            this.c_3 = null;
            this.d = null;
            this.e = null;
            this.I = null;
            this.J = -1;
            return this;
        }

        @Override
        public bn b(bf input) {
            return a(input);
        }

        @Override
        protected int c() {
            // Adds bg.c(1, item) for each non-null entry, then each present singular field,
            // matching the writer's field numbers and skip rules.
            int size = super.c();
            if (this.a != null && this.a.length > 0) {
                for (int i = 0; i < this.a.length; i++) {
                    c item = this.a[i];
                    if (item != null) {
                        size += bg.c(1, item);
                    }
                }
            }
            if (this.b != null) {
                size += bg.b(2, this.b);
            }
            if (this.c_3 != null) {
                size += bg.c(3, this.c_3.longValue());
            }
            if (this.d != null) {
                size += bg.c(4, this.d.longValue());
            }
            return this.e != null ? size + bg.b(5, this.e.intValue()) : size;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof b)) {
                return false;
            }
            b other = (b) obj;
            if (!bl.a(this.a, other.a)) {
                return false;
            }
            if (this.b == null) {
                if (other.b != null) {
                    return false;
                }
            } else if (!this.b.equals(other.b)) {
                return false;
            }
            if (this.c_3 == null) {
                if (other.c_3 != null) {
                    return false;
                }
            } else if (!this.c_3.equals(other.c_3)) {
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
            return (this.I == null || this.I.b()) ? other.I == null || other.I.b() : this.I.equals(other.I);
        }

        @Override
        public int hashCode() {
            int result = getClass().getName().hashCode() + 527;
            // Mixes the list hash from bl.a, then each boxed field, then I, in the order equals
            // uses.
            result = result * 31 + bl.a(this.a);
            result = result * 31 + (this.b == null ? 0 : this.b.hashCode());
            result = result * 31 + (this.c_3 == null ? 0 : this.c_3.hashCode());
            result = result * 31 + (this.d == null ? 0 : this.d.hashCode());
            result = result * 31 + (this.e == null ? 0 : this.e.hashCode());
            result = result * 31 + ((this.I == null || this.I.b()) ? 0 : this.I.hashCode());
            return result;
        }
    }

    /**
     * a holds an integer, two nested f messages and a boolean under fields 1 to 4. e holds a
     * entries in its list field 29.
     */
    final class a extends bh<a> {
        private static volatile a[] e;
        public Integer a;
        public f b;
        public f c;
        public Boolean d;

        public a() {
            b();
        }

        /**
         * Lazily creates the shared empty a array under the bl.c lock. e's reset uses it as the
         * default for e.A.
         */
        public static a[] a() {
            if (e == null) {
                synchronized (bl.c) {
                    if (e == null) {
                        e = new a[0];
                    }
                }
            }
            return e;
        }

        public a a(bf input) {
            while (true) {
                int tag = input.a();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.a = input.g();
                        break;
                    case 18:
                        // If b is already set, a second occurrence of tag 18 parses into the same
                        // f, whose lists then append. A new f is created only when b is null, so
                        // repeated nested fields merge rather than replace.
                        if (this.b == null) {
                            this.b = new f();
                        }
                        input.a(this.b);
                        break;
                    case 26:
                        // Tag 26 applies the same create-if-null and merge behaviour to c, the
                        // second nested f.
                        if (this.c == null) {
                            this.c = new f();
                        }
                        input.a(this.c);
                        break;
                    case 32:
                        // Tag 32 is field 4 with wire type 0, read into the Boolean through
                        // input.h().
                        this.d = input.h();
                        break;
                    default:
                        if (super.a(input, tag)) {
                            break;
                        } else {
                            return this;
                        }
                }
            }
        }

        @Override
        public void a(bg output) throws bg.a {
            if (this.a != null) {
                output.a(1, this.a.intValue());
            }
            if (this.b != null) {
                // The nested f instances are passed whole to output.a with their field numbers.
                // Writing only non-null values keeps an unset nested message out of the output.
                output.a(2, this.b);
            }
            if (this.c != null) {
                output.a(3, this.c);
            }
            if (this.d != null) {
                output.a(4, this.d.booleanValue());
            }
            super.a(output);
        }

        /**
         * Leaves b and c null rather than holding empty f objects. An unset nested message
         * therefore adds nothing to the output or the size until parsing creates one.
         */
        public a b() {
            this.a = null;
            this.b = null;
            this.c = null;
            this.d = null;
            this.I = null;
            this.J = -1;
            return this;
        }

        @Override
        public bn b(bf input) {
            return a(input);
        }

        @Override
        protected int c() {
            int size = super.c();
            if (this.a != null) {
                size += bg.b(1, this.a.intValue());
            }
            if (this.b != null) {
                // Nested messages are sized through bg.c with their field numbers; the integer and
                // the boolean go through bg.b, matching the writer.
                size += bg.c(2, this.b);
            }
            if (this.c != null) {
                size += bg.c(3, this.c);
            }
            return this.d != null ? size + bg.b(4, this.d.booleanValue()) : size;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof a)) {
                return false;
            }
            a other = (a) obj;
            if (this.a == null) {
                if (other.a != null) {
                    return false;
                }
            } else if (!this.a.equals(other.a)) {
                return false;
            }
            // The nested f values are compared with f.equals, which checks both long arrays and
            // f's own inherited I.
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
            return (this.I == null || this.I.b()) ? other.I == null || other.I.b() : this.I.equals(other.I);
        }

        @Override
        public int hashCode() {
            int result = getClass().getName().hashCode() + 527;
            result = result * 31 + (this.a == null ? 0 : this.a.hashCode());
            result = result * 31 + (this.b == null ? 0 : this.b.hashCode());
            result = result * 31 + (this.c == null ? 0 : this.c.hashCode());
            result = result * 31 + (this.d == null ? 0 : this.d.hashCode());
            result = result * 31 + ((this.I == null || this.I.b()) ? 0 : this.I.hashCode());
            return result;
        }
    }

    /**
     * e is the widest record, with 34 declared fields under field numbers 1 to 36; numbers 15 and
     * 27 are unused. Three of its fields are lists of b, g and a messages, and the rest are
     * optional boxed or string values. d holds e records in its field 1.
     */
    final class e extends bh<e> {
        /**
         * Holds the shared empty e array that d's reset uses as the default for d.a. It is created
         * lazily under the bl.c lock, with volatile making the double-checked creation correct.
         */
        private static volatile e[] K;
        /**
         * Field names do not follow field numbers: A is field 29 and B to H are fields 30 to 36.
         * g_3 is field 26, while h is field 7.
         */
        public a[] A;
        public String B;
        public Integer C;
        public Integer D;
        public Integer E;
        public String F;
        public Long G;
        public Long H;
        public Integer a_4;
        public b[] b_3;
        public g[] c;
        public Long d;
        public Long e;
        public Long f;
        public Long g_3;
        public Long h;
        public String i;
        public String j;
        public String k;
        public String l;
        public Integer m;
        public String n;
        public String o;
        public String p;
        public Long q;
        public Long r;
        public String s;
        public Boolean t;
        public String u;
        public Long v;
        public Integer w;
        public String x;
        public String y;
        public Boolean z;

        public e() {
            b();
        }

        /**
         * Creates the empty e array at most once, using the same double-checked locking on bl.c as
         * the other types' factories.
         */
        public static e[] a() {
            if (K == null) {
                synchronized (bl.c) {
                    if (K == null) {
                        K = new e[0];
                    }
                }
            }
            return K;
        }

        /**
         * Each known tag fills one field, and the three list fields append runs as d does.
         * Singular fields take the last value read. Tags of 128 and above, such as 130 for field
         * 16, are dispatched the same way as smaller ones.
         */
        public e a(bf input) {
            while (true) {
                int tag = input.a();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.a_4 = input.g();
                        break;
                    case 18: {
                        // Tag 18 is field 2, a run of b messages. It is appended after the entries
                        // already in b_3, with input.a() after each entry except the last.
                        int count = bq.a(input, 18);
                        int length = this.b_3 == null ? 0 : this.b_3.length;
                        b[] merged = new b[count + length];
                        if (length != 0) {
                            System.arraycopy(this.b_3, 0, merged, 0, length);
                        }
                        while (length < merged.length - 1) {
                            merged[length] = new b();
                            input.a(merged[length]);
                            input.a();
                            length++;
                        }
                        merged[length] = new b();
                        input.a(merged[length]);
                        this.b_3 = merged;
                        break;
                    }
                    case 26: {
                        // Tag 26 is field 3, a run of g messages. Like the b run, it copies the
                        // held entries and then fills count new slots.
                        int count = bq.a(input, 26);
                        int length = this.c == null ? 0 : this.c.length;
                        g[] merged = new g[count + length];
                        if (length != 0) {
                            System.arraycopy(this.c, 0, merged, 0, length);
                        }
                        while (length < merged.length - 1) {
                            merged[length] = new g();
                            input.a(merged[length]);
                            input.a();
                            length++;
                        }
                        merged[length] = new g();
                        input.a(merged[length]);
                        this.c = merged;
                        break;
                    }
                    case 32:
                        this.d = input.f();
                        break;
                    case 40:
                        this.e = input.f();
                        break;
                    case 48:
                        this.f = input.f();
                        break;
                    // Tag 56 is field 7 with wire type 0 and fills h. g_3 is read much later, at
                    // tag 208.
                    case 56:
                        this.h = input.f();
                        break;
                    case 66:
                        this.i = input.i();
                        break;
                    case 74:
                        this.j = input.i();
                        break;
                    case 82:
                        this.k = input.i();
                        break;
                    case 90:
                        this.l = input.i();
                        break;
                    case 96:
                        this.m = input.g();
                        break;
                    case 106:
                        this.n = input.i();
                        break;
                    case 114:
                        this.o = input.i();
                        break;
                    // Tag 130 is 16 times 8 plus 2, so p is field 16; no case exists for field 15.
                    case 130:
                        this.p = input.i();
                        break;
                    case 136:
                        this.q = input.f();
                        break;
                    case 144:
                        this.r = input.f();
                        break;
                    case 154:
                        this.s = input.i();
                        break;
                    case 160:
                        this.t = input.h();
                        break;
                    case 170:
                        this.u = input.i();
                        break;
                    case 176:
                        this.v = input.f();
                        break;
                    case 184:
                        this.w = input.g();
                        break;
                    case 194:
                        this.x = input.i();
                        break;
                    case 202:
                        this.y = input.i();
                        break;
                    // Tag 208 is 26 times 8, field 26 with wire type 0, so g_3 pairs with the
                    // write under field 26 even though it is declared next to f.
                    case 208:
                        this.g_3 = input.f();
                        break;
                    // Tag 224 is 28 times 8, so z is field 28; field 27 has no case and would go
                    // to the inherited handler.
                    case 224:
                        this.z = input.h();
                        break;
                    case 234: {
                        // Tag 234 is 29 times 8 plus 2, a run of a messages appended to A. A run
                        // of 2 with 3 already held gives a 5-slot array.
                        int count = bq.a(input, 234);
                        int length = this.A == null ? 0 : this.A.length;
                        a[] merged = new a[count + length];
                        if (length != 0) {
                            System.arraycopy(this.A, 0, merged, 0, length);
                        }
                        while (length < merged.length - 1) {
                            merged[length] = new a();
                            input.a(merged[length]);
                            input.a();
                            length++;
                        }
                        merged[length] = new a();
                        input.a(merged[length]);
                        this.A = merged;
                        break;
                    }
                    case 242:
                        this.B = input.i();
                        break;
                    case 248:
                        this.C = input.g();
                        break;
                    case 256:
                        this.D = input.g();
                        break;
                    case 264:
                        this.E = input.g();
                        break;
                    case 274:
                        this.F = input.i();
                        break;
                    case 280:
                        this.G = input.f();
                        break;
                    case 288:
                        this.H = input.f();
                        break;
                    // Unknown tags, including field numbers 15 and 27, go to the inherited
                    // handler. A false result ends parsing with the fields read so far.
                    default:
                        if (super.a(input, tag)) {
                            break;
                        } else {
                            return this;
                        }
                }
            }
        }

        @Override
        public void a(bg output) throws bg.a {
            // Output follows ascending field number rather than declaration order. h goes out as
            // field 7 early, g_3 as field 26 just before z, and A as field 29 between z and B.
            if (this.a_4 != null) {
                output.a(1, this.a_4.intValue());
            }
            // Null entries in each list are skipped both here and in c(), so the size counts
            // exactly what is written.
            if (this.b_3 != null && this.b_3.length > 0) {
                for (int index = 0; index < this.b_3.length; index++) {
                    b item = this.b_3[index];
                    if (item != null) {
                        output.a(2, item);
                    }
                }
            }
            if (this.c != null && this.c.length > 0) {
                for (int index = 0; index < this.c.length; index++) {
                    g item = this.c[index];
                    if (item != null) {
                        output.a(3, item);
                    }
                }
            }
            if (this.d != null) {
                output.b(4, this.d.longValue());
            }
            if (this.e != null) {
                output.b(5, this.e.longValue());
            }
            if (this.f != null) {
                output.b(6, this.f.longValue());
            }
            if (this.h != null) {
                output.b(7, this.h.longValue());
            }
            if (this.i != null) {
                output.a(8, this.i);
            }
            if (this.j != null) {
                output.a(9, this.j);
            }
            if (this.k != null) {
                output.a(10, this.k);
            }
            if (this.l != null) {
                output.a(11, this.l);
            }
            if (this.m != null) {
                output.a(12, this.m.intValue());
            }
            if (this.n != null) {
                output.a(13, this.n);
            }
            if (this.o != null) {
                output.a(14, this.o);
            }
            if (this.p != null) {
                output.a(16, this.p);
            }
            if (this.q != null) {
                output.b(17, this.q.longValue());
            }
            if (this.r != null) {
                output.b(18, this.r.longValue());
            }
            if (this.s != null) {
                output.a(19, this.s);
            }
            if (this.t != null) {
                output.a(20, this.t.booleanValue());
            }
            if (this.u != null) {
                output.a(21, this.u);
            }
            if (this.v != null) {
                output.b(22, this.v.longValue());
            }
            if (this.w != null) {
                output.a(23, this.w.intValue());
            }
            if (this.x != null) {
                output.a(24, this.x);
            }
            if (this.y != null) {
                output.a(25, this.y);
            }
            if (this.g_3 != null) {
                output.b(26, this.g_3.longValue());
            }
            if (this.z != null) {
                output.a(28, this.z.booleanValue());
            }
            if (this.A != null && this.A.length > 0) {
                for (int index = 0; index < this.A.length; index++) {
                    a item = this.A[index];
                    if (item != null) {
                        output.a(29, item);
                    }
                }
            }
            if (this.B != null) {
                output.a(30, this.B);
            }
            if (this.C != null) {
                output.a(31, this.C.intValue());
            }
            if (this.D != null) {
                output.a(32, this.D.intValue());
            }
            if (this.E != null) {
                output.a(33, this.E.intValue());
            }
            if (this.F != null) {
                output.a(34, this.F);
            }
            if (this.G != null) {
                output.b(35, this.G.longValue());
            }
            if (this.H != null) {
                output.b(36, this.H.longValue());
            }
            // The inherited writer runs last, after field 36.
            super.a(output);
        }

        public e b() {
            this.a_4 = null;
            this.b_3 = b.a();
            this.c = g.a();
            this.d = null;
            this.e = null;
            this.f = null;
            this.g_3 = null;
            this.h = null;
            this.i = null;
            this.j = null;
            this.k = null;
            this.l = null;
            this.m = null;
            this.n = null;
            this.o = null;
            this.p = null;
            this.q = null;
            this.r = null;
            this.s = null;
            this.t = null;
            this.u = null;
            this.v = null;
            this.w = null;
            this.x = null;
            this.y = null;
            this.z = null;
            this.A = a.a();
            this.B = null;
            this.C = null;
            this.D = null;
            this.E = null;
            this.F = null;
            this.G = null;
            this.H = null;
            this.I = null;
            this.J = -1;
            return this;
        }

        @Override
        public bn b(bf input) {
            return a(input);
        }

        @Override
        protected int c() {
            // Visits fields in the same order as the writer and with the same field numbers. Lists
            // add bg.c per non-null entry, and each present scalar or string adds its own encoded
            // size.
            int size = super.c();
            if (this.a_4 != null) {
                size += bg.b(1, this.a_4.intValue());
            }
            if (this.b_3 != null && this.b_3.length > 0) {
                for (int index = 0; index < this.b_3.length; index++) {
                    b item = this.b_3[index];
                    if (item != null) {
                        size += bg.c(2, item);
                    }
                }
            }
            if (this.c != null && this.c.length > 0) {
                for (int index = 0; index < this.c.length; index++) {
                    g item = this.c[index];
                    if (item != null) {
                        size += bg.c(3, item);
                    }
                }
            }
            if (this.d != null) {
                size += bg.c(4, this.d.longValue());
            }
            if (this.e != null) {
                size += bg.c(5, this.e.longValue());
            }
            if (this.f != null) {
                size += bg.c(6, this.f.longValue());
            }
            if (this.h != null) {
                size += bg.c(7, this.h.longValue());
            }
            if (this.i != null) {
                size += bg.b(8, this.i);
            }
            if (this.j != null) {
                size += bg.b(9, this.j);
            }
            if (this.k != null) {
                size += bg.b(10, this.k);
            }
            if (this.l != null) {
                size += bg.b(11, this.l);
            }
            if (this.m != null) {
                size += bg.b(12, this.m.intValue());
            }
            if (this.n != null) {
                size += bg.b(13, this.n);
            }
            if (this.o != null) {
                size += bg.b(14, this.o);
            }
            if (this.p != null) {
                size += bg.b(16, this.p);
            }
            if (this.q != null) {
                size += bg.c(17, this.q.longValue());
            }
            if (this.r != null) {
                size += bg.c(18, this.r.longValue());
            }
            if (this.s != null) {
                size += bg.b(19, this.s);
            }
            if (this.t != null) {
                size += bg.b(20, this.t.booleanValue());
            }
            if (this.u != null) {
                size += bg.b(21, this.u);
            }
            if (this.v != null) {
                size += bg.c(22, this.v.longValue());
            }
            if (this.w != null) {
                size += bg.b(23, this.w.intValue());
            }
            if (this.x != null) {
                size += bg.b(24, this.x);
            }
            if (this.y != null) {
                size += bg.b(25, this.y);
            }
            if (this.g_3 != null) {
                size += bg.c(26, this.g_3.longValue());
            }
            if (this.z != null) {
                size += bg.b(28, this.z.booleanValue());
            }
            if (this.A != null && this.A.length > 0) {
                for (int index = 0; index < this.A.length; index++) {
                    a item = this.A[index];
                    if (item != null) {
                        size += bg.c(29, item);
                    }
                }
            }
            if (this.B != null) {
                size += bg.b(30, this.B);
            }
            if (this.C != null) {
                size += bg.b(31, this.C.intValue());
            }
            if (this.D != null) {
                size += bg.b(32, this.D.intValue());
            }
            if (this.E != null) {
                size += bg.b(33, this.E.intValue());
            }
            if (this.F != null) {
                size += bg.b(34, this.F);
            }
            if (this.G != null) {
                size += bg.c(35, this.G.longValue());
            }
            // The final field, H under number 36, is folded into the return, as in the other
            // sizers.
            return this.H != null ? size + bg.c(36, this.H.longValue()) : size;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof e)) {
                return false;
            }
            e other = (e) obj;
            if (this.a_4 == null) {
                if (other.a_4 != null) {
                    return false;
                }
            } else if (!this.a_4.equals(other.a_4)) {
                return false;
            }
            // The b and g lists are compared through bl.a in one step; any mismatch returns false
            // before the boxed fields are checked.
            if (!bl.a(this.b_3, other.b_3) || !bl.a(this.c, other.c)) {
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
            if (this.f == null) {
                if (other.f != null) {
                    return false;
                }
            } else if (!this.f.equals(other.f)) {
                return false;
            }
            if (this.g_3 == null) {
                if (other.g_3 != null) {
                    return false;
                }
            } else if (!this.g_3.equals(other.g_3)) {
                return false;
            }
            if (this.h == null) {
                if (other.h != null) {
                    return false;
                }
            } else if (!this.h.equals(other.h)) {
                return false;
            }
            if (this.i == null) {
                if (other.i != null) {
                    return false;
                }
            } else if (!this.i.equals(other.i)) {
                return false;
            }
            if (this.j == null) {
                if (other.j != null) {
                    return false;
                }
            } else if (!this.j.equals(other.j)) {
                return false;
            }
            if (this.k == null) {
                if (other.k != null) {
                    return false;
                }
            } else if (!this.k.equals(other.k)) {
                return false;
            }
            if (this.l == null) {
                if (other.l != null) {
                    return false;
                }
            } else if (!this.l.equals(other.l)) {
                return false;
            }
            if (this.m == null) {
                if (other.m != null) {
                    return false;
                }
            } else if (!this.m.equals(other.m)) {
                return false;
            }
            if (this.n == null) {
                if (other.n != null) {
                    return false;
                }
            } else if (!this.n.equals(other.n)) {
                return false;
            }
            if (this.o == null) {
                if (other.o != null) {
                    return false;
                }
            } else if (!this.o.equals(other.o)) {
                return false;
            }
            if (this.p == null) {
                if (other.p != null) {
                    return false;
                }
            } else if (!this.p.equals(other.p)) {
                return false;
            }
            if (this.q == null) {
                if (other.q != null) {
                    return false;
                }
            } else if (!this.q.equals(other.q)) {
                return false;
            }
            if (this.r == null) {
                if (other.r != null) {
                    return false;
                }
            } else if (!this.r.equals(other.r)) {
                return false;
            }
            if (this.s == null) {
                if (other.s != null) {
                    return false;
                }
            } else if (!this.s.equals(other.s)) {
                return false;
            }
            if (this.t == null) {
                if (other.t != null) {
                    return false;
                }
            } else if (!this.t.equals(other.t)) {
                return false;
            }
            if (this.u == null) {
                if (other.u != null) {
                    return false;
                }
            } else if (!this.u.equals(other.u)) {
                return false;
            }
            if (this.v == null) {
                if (other.v != null) {
                    return false;
                }
            } else if (!this.v.equals(other.v)) {
                return false;
            }
            if (this.w == null) {
                if (other.w != null) {
                    return false;
                }
            } else if (!this.w.equals(other.w)) {
                return false;
            }
            if (this.x == null) {
                if (other.x != null) {
                    return false;
                }
            } else if (!this.x.equals(other.x)) {
                return false;
            }
            if (this.y == null) {
                if (other.y != null) {
                    return false;
                }
            } else if (!this.y.equals(other.y)) {
                return false;
            }
            if (this.z == null) {
                if (other.z != null) {
                    return false;
                }
            } else if (!this.z.equals(other.z)) {
                return false;
            }
            if (!bl.a(this.A, other.A)) {
                return false;
            }
            if (this.B == null) {
                if (other.B != null) {
                    return false;
                }
            } else if (!this.B.equals(other.B)) {
                return false;
            }
            if (this.C == null) {
                if (other.C != null) {
                    return false;
                }
            } else if (!this.C.equals(other.C)) {
                return false;
            }
            if (this.D == null) {
                if (other.D != null) {
                    return false;
                }
            } else if (!this.D.equals(other.D)) {
                return false;
            }
            if (this.E == null) {
                if (other.E != null) {
                    return false;
                }
            } else if (!this.E.equals(other.E)) {
                return false;
            }
            if (this.F == null) {
                if (other.F != null) {
                    return false;
                }
            } else if (!this.F.equals(other.F)) {
                return false;
            }
            if (this.G == null) {
                if (other.G != null) {
                    return false;
                }
            } else if (!this.G.equals(other.G)) {
                return false;
            }
            if (this.H == null) {
                if (other.H != null) {
                    return false;
                }
            } else if (!this.H.equals(other.H)) {
                return false;
            }
            return (this.I == null || this.I.b()) ? other.I == null || other.I.b() : this.I.equals(other.I);
        }

        @Override
        public int hashCode() {
            // Mixes a_4, the b and g lists, the boxed fields d to z, the A list, B to H and
            // finally I, in the same order as equals. A null contributes 0.
            int result = getClass().getName().hashCode() + 527;
            result = result * 31 + (this.a_4 == null ? 0 : this.a_4.hashCode());
            result = result * 31 + bl.a(this.b_3);
            result = result * 31 + bl.a(this.c);
            result = result * 31 + (this.d == null ? 0 : this.d.hashCode());
            result = result * 31 + (this.e == null ? 0 : this.e.hashCode());
            result = result * 31 + (this.f == null ? 0 : this.f.hashCode());
            result = result * 31 + (this.g_3 == null ? 0 : this.g_3.hashCode());
            result = result * 31 + (this.h == null ? 0 : this.h.hashCode());
            result = result * 31 + (this.i == null ? 0 : this.i.hashCode());
            result = result * 31 + (this.j == null ? 0 : this.j.hashCode());
            result = result * 31 + (this.k == null ? 0 : this.k.hashCode());
            result = result * 31 + (this.l == null ? 0 : this.l.hashCode());
            result = result * 31 + (this.m == null ? 0 : this.m.hashCode());
            result = result * 31 + (this.n == null ? 0 : this.n.hashCode());
            result = result * 31 + (this.o == null ? 0 : this.o.hashCode());
            result = result * 31 + (this.p == null ? 0 : this.p.hashCode());
            result = result * 31 + (this.q == null ? 0 : this.q.hashCode());
            result = result * 31 + (this.r == null ? 0 : this.r.hashCode());
            result = result * 31 + (this.s == null ? 0 : this.s.hashCode());
            result = result * 31 + (this.t == null ? 0 : this.t.hashCode());
            result = result * 31 + (this.u == null ? 0 : this.u.hashCode());
            result = result * 31 + (this.v == null ? 0 : this.v.hashCode());
            result = result * 31 + (this.w == null ? 0 : this.w.hashCode());
            result = result * 31 + (this.x == null ? 0 : this.x.hashCode());
            result = result * 31 + (this.y == null ? 0 : this.y.hashCode());
            result = result * 31 + (this.z == null ? 0 : this.z.hashCode());
            result = result * 31 + bl.a(this.A);
            result = result * 31 + (this.B == null ? 0 : this.B.hashCode());
            result = result * 31 + (this.C == null ? 0 : this.C.hashCode());
            result = result * 31 + (this.D == null ? 0 : this.D.hashCode());
            result = result * 31 + (this.E == null ? 0 : this.E.hashCode());
            result = result * 31 + (this.F == null ? 0 : this.F.hashCode());
            result = result * 31 + (this.G == null ? 0 : this.G.hashCode());
            result = result * 31 + (this.H == null ? 0 : this.H.hashCode());
            result = result * 31 + ((this.I == null || this.I.b()) ? 0 : this.I.hashCode());
            return result;
        }
    }
}
