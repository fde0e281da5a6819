/*
 * Locates resources, images and classes by trying several sources in turn: the classpath by
 * absolute and by class-relative name, the file system, bytes from a MetaJarResources for the
 * running jar, and finally the resource lookup of the java.lang.Runtime class. openResource is the
 * shared lookup that retrieveImageIcon, retrieveFile and findClass build on. The MetaJarResources
 * reader is created on first need and cached in a static field that openResource and
 * retrieveImageIcon2 share. Failures are reported through Ut.error and become null, an empty
 * string or ClassNotFoundException rather than propagating.
 */
package net.ixdara.util;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;

import javax.swing.ImageIcon;

public class ResourceMgr extends ClassLoader
{ public static boolean debug=false;

/** cached reader of resources inside the actual jar */
private static MetaJarResources mjr=null;

public static ImageIcon retrieveImageIcon(String image)
{ if(debug) Ut.infoln("Try with URL getResource with /");
  // A classpath URL is tried first because ImageIcon can load from it directly; only when there is
  // none are the bytes read through openResource.
  URL u=ResourceMgr.class.getResource("/"+image);
  if(u!=null)
  { return new ImageIcon(u);
  }
  try
  { if(debug) Ut.infoln("Try with openResource...");
    InputStream is=openResource(image);
    if(is==null) throw new FileNotFoundException(image);
    byte[] buf;
    // try-with-resources closes the stream whatever readAllBytes does; the whole image is held in
    // memory.
    try(is) { buf=is.readAllBytes(); }

    if(debug) System.err.println("READ "+buf.length+"BYTES");
    return new ImageIcon(buf);
  }catch(IOException ioe)
  { if(debug) Ut.error("Error reading image bytes "+ioe.getMessage());
  }
  if(debug) Ut.error("error retieving ImageIcon");
  // Reached only after an IOException, so null means no source yielded the image.
  return null;
}

public static ImageIcon retrieveImageIcon2(String image)
{ try
  { if(debug) Ut.infoln("Try 2 with getResource with /");
    // A null URL makes this constructor throw NullPointerException, which is what sends control to
    // the jar reader below.
    ImageIcon ii=new ImageIcon(ResourceMgr.class.getResource("/"+image));
    ii.getIconHeight();
    return ii;
  }catch(NullPointerException npe)
  { try
    { if(debug) Ut.infoln("Try 2 with MetaJarClassLoader");
      if(mjr==null)
      { new ResourceMgr();
        ClassLoader cl=ResourceMgr.class.getClassLoader();
        String jarFile="";
        // The jar name comes from the class loader only when it is a BootstrapJarClassLoader;
        // since the reader is cached, the first call fixes the jar that later lookups use.
        if(cl instanceof BootstrapJarClassLoader)
        { jarFile=((BootstrapJarClassLoader)cl).getActualJarName();
          Ut.infoln("BootstrapJarClassLoader: retrieving image:'"+image+"'");
        }
        mjr=new MetaJarResources(jarFile);
      }
      byte[] b=mjr.getBytes(image);
      ImageIcon ii=new ImageIcon(b);
      ii.getIconHeight();
      return ii;
    }catch(NullPointerException npe2)
    { Ut.error("RM1b: retrieving image:'"+image+"'");
      return null;
    }
  }
}

public static String retrieveFile(String fileName) 
{ String file="";
  String line="";
  try
  { InputStream is=openResource(fileName);
    if(is==null) throw new FileNotFoundException(fileName);
    Reader r=new InputStreamReader(is);
    BufferedReader bufReader= new BufferedReader(r);
    // Each line gets Ut.nl appended, so lines a and b give a+nl+b+nl and the result always ends
    // with a separator.
    while((line=bufReader.readLine())!=null)
    { file+=line+Ut.nl;
    }
    r.close();
    return file;
  }catch(IOException ioe)
  { Ut.error("RM1: reading (resource) file '"+fileName+"':"+ioe);
    // An empty string stands both for a failed read and for an empty resource.
    return "";
  }
}

/** Unlike Ut.openIn, doesn't exit: tries several locations in turn and returns null if none works */
public static InputStream openResource(String filename)
{ try
  { if(debug) Ut.infoln("read as simple resource with /");
    // The first source is the name relative to the classpath root; a null stream is turned into
    // NullPointerException so the next source is tried, but an IOException from available()
    // returns null at once and skips the later sources.
    InputStream is=ResourceMgr.class.getResourceAsStream("/"+filename);
    if(is==null) throw new NullPointerException();
    is.available();
    return is;
  }catch(IOException e)
  { Ut.error("RM1: file not found:"+filename);
    return null;
  }catch(NullPointerException e2)
  { ; // try the next location
  }
  try
  { if(debug) Ut.infoln("read as simple resource w/o /");
    // Without the slash the name resolves against this class's package, so x.png is looked up as
    // net/ixdara/util/x.png.
    InputStream is=ResourceMgr.class.getResourceAsStream(filename);
    if(is==null) throw new NullPointerException();
    return is;
  }catch(NullPointerException e3)
  { ; // try the next location
  }
  try
  { if(debug) Ut.infoln("read as file");
    // A plain file path, resolved against the working directory.
    return new FileInputStream(filename);
  }catch(FileNotFoundException fnfe)
  { ; // try the next location
  }

  try
  { if(debug) Ut.infoln("Now read bytes from class loader");
    if(mjr==null)
    { new ResourceMgr();
      ClassLoader cl=ResourceMgr.class.getClassLoader();
      String jarFile="";
      if(cl instanceof BootstrapJarClassLoader)
      { jarFile=((BootstrapJarClassLoader)cl).getActualJarName();
      }
      mjr=new MetaJarResources(jarFile);
    }
    // Any IOException or NullPointerException in this block is logged and falls through to the
    // last source.
    byte[] b=mjr.getBytes(filename);
    InputStream is=new ByteArrayInputStream(b);
    is.available();
    return is;
  }catch(IOException ioe)
  { Ut.error("RM1cb: retrieving stream:'"+filename+"'");
  }catch(NullPointerException npe2)
  { Ut.error("RM1b: retrieving stream:'"+filename+"'");
  }

  try
  { InputStream is=Runtime.getRuntime().getClass().getResourceAsStream(filename);
    // The last source is the lookup of the java.lang.Runtime class, first relative to its package
    // and then from the root; a null stream ends in the NullPointerException handler.
    if(is==null) is=Runtime.getRuntime().getClass().getResourceAsStream("/"+filename);
    is.available();
    return is;
  }catch(IOException ioe)
  { Ut.error("RM1c: retrieving local stream:'"+filename+"'");
  }catch(NullPointerException npe2)
  { Ut.error("RM1c1: retrieving stream:'"+filename+"'");
  }catch(Exception e)
  { Ut.error("RM1c3: retrieving stream:'"+filename+"'");
  }
  return null;
}

public static Class retrieveClass(String className) throws ClassNotFoundException
{ ResourceMgr rm=new ResourceMgr();
  // Each call uses a new ResourceMgr, so a class defined from bytes belongs to a fresh loader
  // instance.
  return rm.findClass(className);
}

/**
 * Normal resolution is tried first; only if it fails are the bytes read, e.g. a.b.C from
 * a/b/C.class, and defined in this loader, with IO and format errors logged and turned into
 * ClassNotFoundException.
 */
@Override
protected Class findClass(String className) throws ClassNotFoundException
{ try
  { return Class.forName(className);
  }catch(ClassNotFoundException cnfe)
  { if(debug) Ut.infoln("cant' find in simple way");
  }

  // fall back to reading the class bytes as a resource and defining the class
  String urlName=className.replace('.','/')+".class";
  try
  { InputStream is=openResource(urlName);
    if(is==null) throw new FileNotFoundException(urlName);
    byte[] buf;
    try(is) { buf=is.readAllBytes(); }

    return defineClass(className,buf,0,buf.length);
  }catch(IOException ioe)
  { Ut.error("Errore IO:"+ioe);
  }catch(ClassFormatError cfe)
  { Ut.error("'"+className+"':"+cfe);
  }
  throw new ClassNotFoundException("Can't find class '"+className+"'");
}

public static String toHexString(byte[] orig, String prefix, String newLineSep,int limit)
{ StringBuffer sb=new StringBuffer();
  // At most limit bytes are written, e.g. limit 10 on a 4-byte array gives 4 lines.
  int len=limit>orig.length?orig.length:limit;
  for(int i=0;i<len;i++)
  { byte c=orig[i];
    // Each byte is shown as its signed decimal value and its hex form, e.g. byte 10 gives
    // prefix'10' = a followed by newLineSep.
    sb.append(prefix).append("'").append(c).append("' = ")
      .append(Integer.toHexString(c)).append(newLineSep);
  }
  return sb.toString();
}
} /* ResourceMgr */
