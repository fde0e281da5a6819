/*
 * Provides console and file logging, file read and write helpers, string forms of vectors, arrays
 * and maps, and line input from standard input. log and error share two static writers, for
 * ixdara.log and ixdara.err, each opened on the first message that needs it and gated by the
 * enable flags. error writes to both files and to standard error. File helpers without a severity
 * flag, or with it set to true, call System.exit(1) when a file cannot be opened.
 */
package net.ixdara.util;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Reader;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

public class Ut
{
    /**
     * Both writers stay null until the first message arrives while the matching channel is
     * enabled; after that they are reused for the rest of the run.
     */
    static PrintWriter logFile=null;
    static PrintWriter errFile=null;
    /**
     * Read only when ixdara.log is opened; ixdara.err is always truncated when it is opened.
     */
    private static boolean logAppend=false;
    private static boolean errLogEnable=true;
    private static boolean outLogEnable=true;
    /**
     * These flags gate only ixdara.log and ixdara.err; console output is unaffected.
     */
    public static void setLogChannelEnable(boolean errLogEnable,boolean outLogEnable)
    { Ut.errLogEnable=errLogEnable;
      Ut.outLogEnable=outLogEnable;
    }
    /**
     * Only takes effect before the first print opens ixdara.log.
     */
    public static void setLogAppend(boolean ap)
    { logAppend=ap;
    }
    public static void info(String str)
    { System.out.print(str);
    }
    public static void infoln(String str)
    { System.out.println(str);
    }
    public static void error(String str, boolean stackTrace)
    { err(nl+"ERROR:"+str);
      // The trace comes from a new Exception, so it shows the call chain that led here, followed
      // by an empty line.
      if(stackTrace)
      { err(new Exception());
        err("");
      }
    }
    /**
     * Writes ERROR:str to ixdara.log, then writes an empty line and the message to ixdara.err and
     * standard error, without a stack trace.
     */
    public static void error(String str)
    { log("ERROR:"+str);
      error(str,false);
    }
    public static void log(String str)
    { print(str);
    }
    private static void print(String str)
    { if(logFile==null && outLogEnable)
      { logFile=Ut.openOut("ixdara.log",true,logAppend);
        // logFile is already set at this point, so this recursive call writes the header line
        // before str instead of opening the file again; the openOut used here exits the process
        // rather than returning null.
        print("LOG STATUS FILE... append="+logAppend);
      }
      if(outLogEnable && logFile!=null)
      { logFile.println(str);
      }
    }
    private static void err(String str)
    { if(errFile==null && errLogEnable)
      { errFile=Ut.openOut("ixdara.err",true);
      }
      if(errLogEnable && errFile!=null)
      { errFile.println(str);
      }
      // Standard error always gets the message, even when the file channel is disabled.
      System.err.println(str);
    }
    private static void err(Exception e)
    { if(errFile==null && errLogEnable)
      { errFile=Ut.openOut("ixdara.err",true);
      }
      if(errLogEnable && errFile!=null)
      { e.printStackTrace(errFile);
      }
      e.printStackTrace();
    }

    public static String readFile(String fileName)
    { String file="";
      String line="";
      // openIn ends the process if the file is missing, so the catch only sees read errors; each
      // line gets Ut.nl appended.
      try(Reader r=new InputStreamReader(Ut.openIn(fileName)))
      { BufferedReader bufReader= new BufferedReader(r);
        while((line=bufReader.readLine())!=null)
        { file+=line+Ut.nl;
        }
        return file;
      }catch(IOException ioe)
      { Ut.error("reading file '"+fileName+"':"+ioe);
        return "";
      }
    }
    public static boolean writeBinFile(String fileName, byte[] data)
    { return writeBinFile(fileName,data, true);
    }
    public static boolean writeBinFile(String fileName, byte[] data, boolean severity)
    { try(FileOutputStream fout=new FileOutputStream(fileName))
      { fout.write(data);
        return true;
      }catch(FileNotFoundException ioe)
      { error("Could not write bin data to '"+fileName+"'");
        // Only a file that cannot be opened ends the process; a failed write just returns false.
        if(severity) System.exit(1);
        return false;
      }catch(IOException ioe)
      { error("Error writing to '"+fileName+"':"+ioe);
        return false;
      }
    }

    public static boolean writeFile(String fileName, String data)
    { return writeFile(fileName,data,true);
    }
    /**
     * With severity true, lightOpenOut exits on failure, so false comes back only when severity is
     * false.
     */
    public static boolean writeFile(String fileName, String data, boolean severity)
    { PrintWriter p=lightOpenOut(fileName,severity);
      if(p!=null)
      { p.print(data);
        // Closing flushes the data, since this writer has no auto-flush.
        p.close();
        return true;
      }
      return false;
    }

    /** No auto-flush. */
    public static PrintWriter openOut(String filename)
    { return lightOpenOut(filename, true);
    }
    public static PrintWriter lightOpenOut(String filename, boolean severity)
    { try
      { return new PrintWriter(new OutputStreamWriter(
              new FileOutputStream(filename)));
      }catch(IOException e)
      { error("File not found:"+filename);
        if(severity) System.exit(1);
        return null;
      }
     }
    public static PrintWriter openOut(String filename,boolean autoFlush)
    { try
      { return new PrintWriter(new OutputStreamWriter(
              new FileOutputStream(filename)),autoFlush);
      }catch(IOException e)
      { error("File not found:"+filename);
        System.exit(1);
        return null;
      }
   }

   /**
    * In append mode a missing file is first created empty through openOut, and an existing empty
    * file is truncated the same way, before the file is reopened for appending; any IOException
    * ends the process.
    */
   public static PrintWriter openOut(String filename,
   boolean autoFlush,boolean append)
   { try
     { if(append)
       { FileInputStream fis=null;
         try { fis=new FileInputStream(filename); }
         catch(FileNotFoundException e) { PrintWriter pw=openOut(filename,true); pw.close(); }
         if(fis!=null && fis.available()==0) { PrintWriter pw=openOut(filename,true); pw.close(); }
         if(fis!=null) fis.close();
       }
         return new PrintWriter( new OutputStreamWriter(
		new FileOutputStream(filename,append)),autoFlush);
      }catch(IOException e)
      { error("File not found:"+filename);
        System.exit(1);
        return null;
      }
   }

    /**
     * A null name raises NullPointerException, which also ends the process.
     */
    public static FileInputStream openIn(String filename)
    { try
      { return new FileInputStream(filename);
      }catch(IOException e)
      { error("File not found:"+filename);
        System.exit(1);
      }catch(NullPointerException e2)
      { error("File not found!");
        System.exit(1);
      }
      return null;
    }

    /**
     * Of the debug levels, only debug5 writes, to ixdara.log with the prefix "DB: 05-".
     */
    private static void debug(String str)               { print("DB: "+str);      }
    /**
     * debug1 to debug4 discard their message.
     */
    public static void debug1(String str)               { }
    public static void debug2(String str)               { }
    public static void debug3(String str)               { }
    public static void debug4(String str)               { }
    public static void debug5(String str)               { debug("05-"+str); }

    /**
     * Like printArray, debugVector, debugArray and debugMap, this method has an empty body.
     */
    public static void printVector(Vector v)
    { }
    public static void printArray(Object[] objs)
    { }

    public static void debugVector(Vector v)
    { }
    public static String vectorToString(Vector v)
    { if(v==null) return "<NULL VECTOR>";
      Iterator it=v.iterator();
      int i=0;
      String buf="";
      // Each element is tagged with its position and followed by a comma, e.g. elements a and b
      // give [0]a,[1]b,.
      while(it.hasNext())
      { buf+="["+i+++"]"+it.next().toString()+",";
      }
      return buf;
    }

    public static String arrayToString(Object[] objs)
    { if(objs==null) return "<NULL ARRAY>";
      String buf="";
      // Elements a and b give a,b, with a trailing comma; an empty array gives an empty string.
      for(int i=0;i<objs.length;i++)
      { buf+=objs[i].toString()+",";
      }
      return buf;
    }
    public static void debugArray(Object[] objs)
    { }
    public static void debugMap(Map map)
    { }
public static String printMap(Map map)
{ Object[] vals=map.values().toArray();
  Object[] keys=map.keySet().toArray();
  String buf="";
  if(vals==null) return "NULL MAP";
  // The i-th key and the i-th value come from two separate arrays, so a map with key k and value v
  // gives [0,k][0]v, with nothing between entries.
  for(int i=0;i<vals.length;i++)
  { buf+="["+i+","+keys[i]+"]";
    if(vals[i]==null) buf+="null!";
    else buf+="["+i+"]"+vals[i].toString();
  }
  return buf;
}
    /**
     * The platform line separator, appended after each line by readFile, ResourceMgr.retrieveFile
     * and mapToString.
     */
    public static String nl=System.getProperty("line.separator");
    public static String mapToString(Map map)
    { if(map==null) return "<NULL MAP>";
      String buf="";
      Object[] vals=map.values().toArray();
      Object[] keys=map.keySet().toArray();
      if(vals==null) { buf="NULL MAP"; }
      else
      { for(int i=0;i<vals.length;i++)
        { buf+="["+i+","+keys[i]+"]=";
          // Each entry becomes one line, e.g. key k and value v give [0,k]=v followed by nl, and a
          // null value prints null!.
          if(vals[i]==null) buf+="null!";
          else              buf+=vals[i].toString();
          buf+=nl;
        }
      }
      return buf;
    }

    /** One reader for all calls, so the lines it reads ahead stay for the next call. */
    private static BufferedReader in=null;
    public static String readStringFromSTDIN()
    { if(in==null) in= new BufferedReader( new InputStreamReader(System.in));
      try
      { String ret=in.readLine();
        // End of input and a read error both return an empty string, the same result as an empty
        // line.
        if(ret!=null)
        { return ret;
        }
      }catch(IOException ioe)
      { ;
      }
      return "";
    }

} /* Ut */
