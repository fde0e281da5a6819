package net.ixdara.util;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

/**
 * Loads classes from one jar and remembers that jar's path, so resources can be read from it.
 */
public class BootstrapJarClassLoader extends URLClassLoader
{ private String actualJarName;

public BootstrapJarClassLoader(String jarName, ClassLoader parent) throws MalformedURLException
{ super(new URL[]{new File(jarName).toURI().toURL()},parent);
  actualJarName=jarName;
}

public String getActualJarName()
{ return actualJarName;
}
} /* BootstrapJarClassLoader */
