package com.torrerio.services.util;

import static org.junit.Assert.assertEquals;

import com.torrerio.services.util.ParameterizedFormat.Parameter;
import com.torrerio.services.util.ParameterizedFormat.SimpleParameter;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

public class ParameterizedFormatTest {

    @Test
    public void placeholdersAreFilledAndABracketedListExpanded() {
        ParameterizedFormat format = ParameterizedFormat.simplePlaceHolderFormat("{z}/{x}/{y}.png?layers=[show:{ids}]");
        assertEquals(new HashSet<String>(Arrays.asList("z", "x", "y", "ids")), format.getParameterNames());
        assertEquals("3/1/2.png?layers=show:0,show:4", format.format(new Parameter[] {new SimpleParameter("x", "1"),
                new SimpleParameter("y", "2"), new SimpleParameter("z", "3"), new SimpleParameter("ids", "0,4")}));
    }

    @Test
    public void aClosingBracketBeforeTheListIsLeftAsItIs() {
        assertEquals("a]/show:1,show:2", ParameterizedFormat.simplePlaceHolderFormat("a]/[show:{ids}]")
                .format(new Parameter[] {new SimpleParameter("ids", "1,2")}));
    }

    @Test(expected = IllegalArgumentException.class)
    public void aMissingParameterIsRefused() {
        ParameterizedFormat.simplePlaceHolderFormat("{z}/{x}").format(new Parameter[] {new SimpleParameter("z", "3")});
    }
}
