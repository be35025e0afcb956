/*
 * Sink interface for writing single characters, strings, lines and long values.
 */
package app.io;

public interface DataWriter{
    void writeChar(char name);
    void writeString(String name);
    void writeLine(String name);
    void writeLong(long b);

}
