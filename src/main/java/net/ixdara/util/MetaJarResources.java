package net.ixdara.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Reads entries straight out of one jar file, for resources the class loaders don't find.
 */
public class MetaJarResources
{ private String jarFile;

/** An empty name stands for the jar this library was loaded from, if it was. */
public MetaJarResources(String jarFile)
{ if(jarFile.equals(""))
  { String own=ResourceMgr.class.getProtectionDomain().getCodeSource().getLocation().getPath();
    if(own.endsWith(".jar")) jarFile=own;
  }
  this.jarFile=jarFile;
}

/** The entry's bytes, or null when the jar or the entry is missing */
public byte[] getBytes(String name)
{ try(JarFile jar=new JarFile(jarFile))
  { JarEntry entry=jar.getJarEntry(name);
    if(entry==null) return null;
    try(InputStream is=jar.getInputStream(entry))
    { return is.readAllBytes();
    }
  }catch(IOException ioe)
  { if(ResourceMgr.debug) Ut.infoln("MetaJarResources: "+ioe);
    return null;
  }
}
} /* MetaJarResources */
