package com.talvofen.supports.lib;

/**
 * Small functional holders. In an Either, Left carries the value and Right the failure.
 */
public class F {

    public static class Option<T> {
        private final T value;

        private Option(T value) {
            this.value = value;
        }

        public static <T> Option<T> Some(T value) {
            return new Option<>(value);
        }

        public static <T> Option<T> None() {
            return new Option<>(null);
        }

        public boolean isDefined() {
            return value != null;
        }

        public T get() {
            if (value == null) {
                throw new IllegalStateException("None.get");
            }
            return value;
        }

        @Override
        public String toString() {
            return isDefined() ? "Some(" + value + ")" : "None";
        }
    }

    public static class Either<A, B> {
        public final Option<A> left;
        public final Option<B> right;

        private Either(Option<A> left, Option<B> right) {
            this.left = left;
            this.right = right;
        }

        public static <A, B> Either<A, B> Left(A value) {
            return new Either<>(Option.Some(value), Option.<B>None());
        }

        public static <A, B> Either<A, B> Right(B value) {
            return new Either<>(Option.<A>None(), Option.Some(value));
        }

        @Override
        public String toString() {
            return right.isDefined() ? "Right(" + right.get() + ")" : "Left(" + left + ")";
        }
    }
}
