/*
 * Parses a template such as "a{x}b" into literal parts and named placeholders, then builds strings
 * by filling the placeholders from name-value parameters. simplePlaceHolderFormat splits the
 * template and passes the parts to the constructor, which records each placeholder's position and
 * name and leaves null in its slot. format fills a copy of the parts through resolveParts, joins
 * their values, then expands the first bracketed "[key:v1,v2]" group. The part array is not
 * changed after construction, so one instance can format many parameter sets.
 */
package com.torrerio.services.util;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/**
 * 参数化格式化表达式
 *
 */
public class ParameterizedFormat {

    private Part[] parts;
    private Set<String> parameterNames;
    /**
     * Position and name of each placeholder, in template order.
     */
    private ParameterizedPartIndex[] placeholders;
    private int partCount;

    public ParameterizedFormat(Part[] parts) {
        this.parts = Arrays.copyOf(parts, parts.length);
        this.partCount = this.parts.length;
        List<ParameterizedPartIndex> indexes = new LinkedList<>();
        for (int iCount = 0; iCount < partCount; iCount++) {
            if ((this.parts[iCount] instanceof ParameterPartPlaceHolder)) {
                indexes.add(new ParameterizedPartIndex(iCount, this.parts[iCount].getValue()));
                this.parts[iCount] = null;
            }
        }
        placeholders = indexes.toArray(new ParameterizedPartIndex[indexes.size()]);
    }

    /**
     * Throws IllegalArgumentException when a placeholder has no parameter of that name. A
     * parameter whose getValue returns null appends the text "null".
     */
    public String format(Parameter[] parameters) {
        int iCount;
        Part[] resolveParts = resolveParts(parameters);
        StringBuilder stringBuilder = new StringBuilder();
        for (iCount = 0; iCount < partCount; iCount++) {
            stringBuilder.append(resolveParts[iCount].getValue());
        }
        return expandBracketed(stringBuilder.toString());

    }

    /**
     * Only the first '[' and the first ']' after it are used, and only when the inside splits on
     * ':' into exactly two pieces. For "id=[type:a,b]", each value gets the key, giving
     * "id=type:a,type:b", and any other copy of that bracketed text is replaced too. "[k:]" splits
     * into one piece and is left unchanged.
     */
    private String expandBracketed(String urlCodePath) {
        String result = urlCodePath;
        int startIndex = result.indexOf('[');
        int endIndex = result.indexOf(']', startIndex);
        if (startIndex != -1 && endIndex != -1) {
            String remove = urlCodePath.substring(startIndex + 1, endIndex);
            String[] split = remove.split(":");

            if (split.length == 2) {
                String key = split[0];
                String valuesStr = split[1];
                String[] values = valuesStr.split(",");
                StringBuffer valuesBuffer = new StringBuffer();
                for (int i = 0; i < values.length; i++) {
                    valuesBuffer.append(",");
                    valuesBuffer.append(key);
                    valuesBuffer.append(":");
                    valuesBuffer.append(values[i]);
                }
                String targetStr = result.substring(startIndex, endIndex + 1);
                result = result.replace(targetStr, valuesBuffer.substring(1));
            }
        }
        return result;
    }

    /**
     * Built on the first call and then cached. Duplicate names appear once, and the set cannot be
     * modified.
     */
    public Set<String> getParameterNames() {
        if (parameterNames == null) {
            Set<String> names = new HashSet<String>();
            for (ParameterizedPartIndex index : placeholders) {
                names.add(index.name);
            }
            parameterNames = Collections.unmodifiableSet(names);
        }
        return parameterNames;
    }

    public static ParameterizedFormat simplePlaceHolderFormat(String placeHolderFormatString) {
        return simplePlaceHolderFormat(placeHolderFormatString, '{', '}');
    }

    public static ParameterizedFormat simplePlaceHolderFormat(String placeHolderFormatString, char fuhao1,
                                                              char fuhao2) {
        int nextOpenIndex;
        int nextCloseIndex;
        String part;
        String spacePart;

        List<Part> parts = new LinkedList<>();
        int index = 0;

        // Each pass cuts the used text off the front, so searches start at index 0 of the rest.
        // Text before fuhao1 becomes a literal, and text up to the next fuhao2 becomes a
        // placeholder. An unmatched opening character ends parsing, with the rest kept as one
        // literal. For "a{x}b" this gives literal "a", placeholder "x", then literal "b".
        while (placeHolderFormatString.length() != index) {
            nextOpenIndex = StringUtils.indexOf(placeHolderFormatString, fuhao1);
            if (nextOpenIndex == -1) {
                parts.add(new LiteralPart(placeHolderFormatString));
                break;
            }
            nextCloseIndex = StringUtils.indexOf(placeHolderFormatString, fuhao2, nextOpenIndex);
            if (nextCloseIndex == -1) {
                parts.add(new LiteralPart(placeHolderFormatString));
                break;
            }
            if (0 != nextOpenIndex) {
                spacePart = StringUtils.substring(placeHolderFormatString, 0, nextOpenIndex);
                parts.add(new LiteralPart(spacePart));
            }

            part = StringUtils.substring(placeHolderFormatString, nextOpenIndex + 1, nextCloseIndex);
            // Empty braces such as "{}" add neither a literal nor a placeholder.
            if (StringUtils.isNoneEmpty(part)) {
                parts.add(new ParameterPartPlaceHolder(part));
            }

            placeHolderFormatString = placeHolderFormatString.substring(nextCloseIndex + 1);
        }

        // An empty template never enters the loop, so it has no parts and format returns an empty
        // string.
        return new ParameterizedFormat(parts.toArray(new Part[parts.size()]));

    }

    private Part[] resolveParts(Parameter[] parameters) {
        // A later parameter with the same name replaces an earlier one.
        Map<String, Parameter> parameterTable = new HashMap<>(parameters.length);
        for (Parameter parameter : parameters) {
            parameterTable.put(parameter.getName(), parameter);
        }

        // Filling a copy keeps the template's null slots for later calls.
        Part[] resolveParts = Arrays.copyOf(parts, parts.length);
        for (ParameterizedPartIndex index : placeholders) {
            Parameter parameter = parameterTable.get(index.name);
            if (null == parameter) {
                throw new IllegalArgumentException(index.name + " expected!");
            }
            resolveParts[index.index] = new ParameterPart(parameter);
        }
        return resolveParts;
    }

    public interface Part {
        String getValue();
    }

    private static class ParameterizedPartIndex {
        private int index;
        private String name;

        ParameterizedPartIndex(int index, String name) {
            this.index = index;
            this.name = name;
        }
    }

    public static class LiteralPart implements Part {
        private String text;

        LiteralPart(String text) {
            this.text = text;
        }

        @Override
        public String getValue() {
            return text;
        }
    }

    /**
     * Only a marker: the constructor finds these by type and uses their text as the parameter
     * name.
     */
    public static class ParameterPartPlaceHolder extends LiteralPart {

        ParameterPartPlaceHolder(String text) {
            super(text);
        }
    }

    private static class ParameterPart implements Part {
        private Parameter parameter;

        ParameterPart(Parameter parameter) {
            this.parameter = parameter;
        }

        @Override
        public String getValue() {
            return parameter.getValue();
        }
    }

    public static class SimpleParameter implements Parameter {

        private String name;
        private String value;

        public SimpleParameter(String name, String value) {
            this.name = name;
            this.value = value;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getValue() {
            return value;
        }
    }

    /**
     * getValue is left to subclasses, so a value can be computed each time it is formatted.
     */
    public static abstract class AbstractParameter implements Parameter {
        private String name;

        public AbstractParameter(String name) {
            this.name = name;
        }

        @Override
        public String getName() {
            return name;
        }
    }

    public interface Parameter {
        String getName();

        String getValue();
    }
}
