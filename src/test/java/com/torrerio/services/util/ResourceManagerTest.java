package com.torrerio.services.util;

import static org.junit.Assert.assertEquals;

import com.torrerio.services.providers.resource.RMPResource;

import org.junit.Test;

public class ResourceManagerTest {

    @Test
    public void messagesAreReadFromTheShippedBundles() {
        assertEquals("EPSG code 9999 cannot be decoded.", new ResourceManager("com.torrerio.services.commons")
                .getMessage("PrjCoordSysConvertionTool.epsgToPrjcs.decodeEpsg", "9999"));
        assertEquals("The object to copy into a new X is null.",
                ResourceManager.getCommontypesResource().getMessage("constructor.argument.null", "X"));
        assertEquals("The resource URL is null.",
                new ResourceManager("resource/rest").getMessage("HttpUtil.argument.resourceURL.null"));
        assertEquals("The map Tianditu does not exist.",
                new TypedResourceManager<RMPResource>(RMPResource.class).message(RMPResource.MAP_NAME_NOT_EXIST, "Tianditu"));
    }

    @Test
    public void aMissingKeyOrBundleGivesTextInsteadOfAnException() {
        assertEquals("key(no.such.key) not found in resources.",
                new ResourceManager("com.torrerio.services.commons").getMessage("no.such.key"));
        assertEquals("key(Tool.IOException) not found in resources.",
                new ResourceManager("no.such.Bundle").getMessage("Tool.IOException"));
    }
}
