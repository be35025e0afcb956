package it.galrivex.mobile.commonassets.util;

public interface UnaryFunction  {

    Object apply(Object arg);
}
