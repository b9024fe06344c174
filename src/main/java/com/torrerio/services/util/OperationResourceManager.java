/*
 * Resource manager that puts "OPERATION -" in front of messages looked up by key alone, by key
 * with an argument array, or by enum constant.
 */
package com.torrerio.services.util;

import ch.qos.cal10n.MessageConveyorException;
import ch.qos.cal10n.MessageParameterObj;

public class OperationResourceManager extends ResourceManager {

    private static final String OPERATION_PREFIX = "OPERATION -";

    public OperationResourceManager(String resourceNameRegs) {
        super(resourceNameRegs);
    }

    @Override
    public String getMessage(String key) {
        return OPERATION_PREFIX + super.getMessage(key);
    }

    
    @Override
    public String getMessage(String key, String arg0) {
        // A key with a single String argument returns the superclass text without the prefix.
        return super.getMessage(key, arg0);
    }

    @Override
    public String getMessage(String key, Object[] args) {
        return OPERATION_PREFIX + super.getMessage(key, args);
    }

    @Override
    public String getMessage(MessageParameterObj messageObj) throws MessageConveyorException {
        return super.getMessage(messageObj);
    }

    @Override
    public <E extends Enum<?>> String getMessage(E key, Object... args) throws MessageConveyorException {
        // Uses the enum's name as the key. Because args is an Object[], this goes to the prefixed
        // array overload.
        return getMessage(key.name(), args);
    }
}
