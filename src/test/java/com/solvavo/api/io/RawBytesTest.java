package com.solvavo.api.io;

import static org.junit.Assert.assertSame;

import java.io.File;

import org.junit.Test;

/** RawBytes as the VM holds it: the content it wraps and the JS copies made of it. */
public class RawBytesTest {

    @Test
    public void aCopyOfFileContentCanBeMade() {
        File file = new File("members.txt");
        RawBytes bytes = new RawBytes(file);
        bytes.createJSCopy();
        assertSame(file, bytes.getContent());
    }
}
