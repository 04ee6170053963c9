/*
 * Turns table beans into parameterised SQL plus a matching value table, and can inline such a
 * table into SQL text. The insert, update, query and delete builders each get the table name
 * through getTableName. They read the bean's declared fields by reflection and skip names that
 * isTableCol rejects. A KeyBean field supplies its column name and value from the KeyBean itself.
 * Update, query and delete take their where clause from getWhereSql, which needs at least one
 * filled KeyBean. Each result holds {type tag, value text} rows in ? order, the layout getRealSql
 * consumes.
 */
package com.sx.db;

import com.sx.bean.AbsTableBean;
import com.sx.bean.KeyBean;
import com.sx.exception.DbException;
import com.sx.utility.StringTools;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 将bean类型转换成sql语句
 * 
 * 
 */

public class DbBeanUtils
{

    private static final Logger logger=LoggerFactory.getLogger(DbBeanUtils.class);
    /**
     * 验证sql正确性
     * 
     * @param sql sql
     * 
     */
    public static void validateSql(String sql) throws DbException
    {
        // Any single quote anywhere in the text rejects it, so select * from t where a='x' fails
        // with DbException; getRealSql adds the quotes around values itself.
        if (sql.indexOf("'")!=-1)
        {
            logger.error("the sql contain single quotes ,sql is : {}",sql);
            throw new DbException("the sql contain single quotes");
        }
    }

    /**
     * 过滤$
     * 
     * @param str //过滤$
     * @return
     */

    private static String filterDollarStr(String str)
    {
        // Prepares text for use as a Matcher.appendReplacement replacement, where backslash and $
        // are special. Empty input yields the empty string. For example a\b$c becomes a\\b\$c,
        // which appendReplacement writes back as a\b$c.
        String sReturn = "";
        if (!StringTools.isEmpty(str))
        {
            // 反斜杠在替换串中同样需要转义
            str = str.replace("\\", "\\\\");
            if (str.indexOf('$', 0) > -1)
            {
                // Each pass copies the text before the next $, appends \$, and drops everything up
                // to and including that $. The final pass copies the rest and empties str to end
                // the loop. Trace: aaa$bbb$$c gives aaa\$bbb\$\$c.
                while (str.length() > 0)
                {
                    if (str.indexOf('$', 0) > -1)
                    {
                        sReturn += str.subSequence(0, str.indexOf('$', 0));
                        sReturn += "\\$";
                        str = str.substring(str.indexOf('$', 0) + 1, str.length());
                    }
                    else
                    {
                        sReturn += str;
                        str = "";
                    }

                }

            }
            else
            {
                sReturn = str;
            }
        }
        return sReturn;
    }

    /**
     * 将指定的 sql 和参数转换为真正执行的 sql
     * <p>
     * 通过 sql,生成真实的 sql 语句<br>
     * 原sql:select * from xxxxxx where k1 =? and k2 =?
     * <p>
     * value的格式: value的大小必须是 sql中需要填充的点位符的个数 二维 中括号里面第一位为参数类型,第二位是参数值,该参数类型是为后续做扩展.未来可能会根据参数类型对于参数值做不同的转换 例：{
     * {"STRING","qwerrwekj"},{"INT","3"} } 当前只能处理String 类型的参数
     * <p>
     * result select * from xxxxxx where k1 ='qwerrwekj' and k2 ='3'
     * 
     * 
     * @param sql 原sql
     * @param value 二维数组需要填充的字符串,
     * @return sql 真实sql
     * @throws DbException
     */
    public static String getRealSql(String sql, String[][] value) throws DbException
    {
        int valueCount = value.length;
        int count = 0;
        Pattern pattern = Pattern.compile("(\\?)");
        Matcher matcher = pattern.matcher(sql);
        StringBuffer sb = new StringBuffer();

        // Every ? in the text counts as a placeholder, wherever it sits, and the array needs
        // exactly one row per mark. For select * from t where k1=? and k2=?, the array length must
        // be 2, or DbException is thrown.
        while (matcher.find())
        {
            count++;
        }
        if (count != valueCount)
        {
            logger.error("parameter error ,the length of value miss match sql");
            throw new DbException("parameter error ,the length of value miss match sql");
        }
        count = 0;
        // Rewinds the matcher so the second pass visits the same marks from the start.
        matcher.reset();
        while (matcher.find())
        {
            // Only column 1, the value, is read; the type tag in column 0 is ignored. A value a'b
            // becomes 'a''b' after the quote is doubled and the value is wrapped. A value 3 tagged
            // INT still comes out as '3'.
            String paramValue = value[count][1];
            if (paramValue != null)
            {
                // 单引号转义，避免拼接出的sql被注入
                paramValue = paramValue.replace("'", "''");
            }
            // Quote doubling runs before filterDollarStr. The dollar filtering is needed because
            // appendReplacement would otherwise read $ as a group reference and \ as an escape.
            matcher.appendReplacement(sb, new StringBuffer("'").append(filterDollarStr(paramValue)).append("'")
                .toString());
            count++;
        }
        // Copies the text after the last mark; with no marks and an empty array the SQL comes back
        // unchanged.
        matcher.appendTail(sb);
        return sb.toString();
    }

    /**
     * 获取表名 在bean中找到表名
     * 
     * @param obj
     * @return
     */
    private static String getTableName(Object obj) throws DbException
    {
        String tableName = "";
        // The walk starts at the superclass, so the bean's own class is never compared. The first
        // ancestor equal to AbsTableBean triggers the cast and the name lookup.
        Class cl = obj.getClass().getSuperclass();
        while (null != cl)
        {
            if (cl == AbsTableBean.class)
            {
                AbsTableBean atb = (AbsTableBean)obj;
                tableName = atb.getTableName();
                break;
            }
            cl = cl.getSuperclass();
        }

        // A bean that does not descend from AbsTableBean keeps the empty name and lands here. So
        // does one whose name is empty after StringTools.dealNull.
        if ("".equals(StringTools.dealNull(tableName)))
        {
            logger.error("can not find tableName in the bean {}",obj);
            throw new DbException("can not find tableName in the bean");
        }
        return tableName;
    }

    /**
     * 将二维数组转换之后返回
     * 
     * @param value //将二维数组转换之后返回
     * @param type
     * @return
     */
    private static String[][] dealValIncType(List value, List type)
    {
        // value and type are parallel lists, and type must have at least as many entries as value.
        // Row i becomes {getType(type[i]), String.valueOf(value[i])}. A Date getter whose value
        // was already turned into the millis text 1000 gives the row {DATE, 1000}.
        int size = value.size();
        String[][] valIncType = new String[size][2];
        for (int i = 0; i < size; i++)
        {
            valIncType[i][1] = String.valueOf(value.get(i));
            valIncType[i][0] = DbBeanUtils.getType(type.get(i));
        }
        return valIncType;
    }
    /**
     * 获取基本类型的返回
     * 
     * @param o
     * @return
     */
    private static String getType(Object o)
    {
        // Accepts either a Class, as the builders store getter return types, or any object,
        // classified by its own class.
        if (o == null)
        {
            return "STRING";
        }
        // The type lists hold the getters' return types, so a Class stands for itself.
        Class cl = o instanceof Class ? (Class)o : o.getClass();
        // Boxed types other than Integer, such as Long or Double, fall through to STRING, as does
        // any unlisted class. A String that already holds a tag such as INT also maps to STRING
        // through its own class; getUpdateSql re-feeds where rows this way.
        if (cl == String.class)
        {
            return "STRING";
        }
        else if (cl == int.class || cl == Integer.class)
        {
            return "INT";
        }
        else if (cl == float.class)
        {
            return "FLOAT";
        }
        else if (cl == long.class)
        {
            return "LONG";
        }
        else if (cl == Date.class)
        {
            return "DATE";
        }
        else if (cl == double.class)
        {
            return "DOUBLE";
        }
        else
        {
            return "STRING";

        }
    }


    /**
     * 将查询的bean转换为sql语句.<br>
     * 示例：<br>
     * @Column( value = {
     * 	@Col(name = "OPERATOR_ID" ,emName = OPERATOR_ID,stdName = ""),
     * 	@Col(name = "OPERATOR_NAME" ,emName = OPERATOR_NAME,stdName = "")
     * 	} )
     * public class SmQuDataBean extends AbsTableBean
     * {
     *   
     *    private static final long serialVersionUID = 1L;
     *      private enum em implements EnumCols
     *     {
     *         OPERATOR_ID, OPERATOR_NAME
     *     }
     * <br>从上面的bean中生成的SQL语句 select OPERATOR_ID,OPERATOR_NAME from tableName where 1=1 加上主键条件<br>
     * 
     * @param queryBean 条件bean
     * @return sql和参数
     */
    public static SqlValueBean getQuerySql(Object queryBean) throws DbException
    {
        SqlValueBean psv = new SqlValueBean();
        String sql = "select ";
        try
        {
            String tableName = getTableName(queryBean);
            Class queryClass = queryBean.getClass();
            // Only fields declared on the bean's own class are read; inherited fields are not.
            Field[] fields = queryClass.getDeclaredFields();
            int fl = fields.length;
            int colCount = 0;
            for (int i = 0; i < fl; i++)
            {
                String colname = "";
                Field field = fields[i];
                Class cls = field.getType();
                // A KeyBean field takes its column name from the KeyBean it currently holds. Any
                // other field uses its Java name as the column name.
                if (cls == KeyBean.class)
                {
                    field.setAccessible(true);
                    colname = ((KeyBean)field.get(queryBean)).getName();
                }
                else
                {
                    colname = field.getName();
                }
                // serialVersionUID and empty names are dropped, and isTableCol then drops v_
                // prefixed names. For a KeyBean, the KeyBean's column name is tested, not the
                // field name.
                if (!"serialVersionUID".equals(colname) && !"".equals(colname))
                {
                    // 判断是否为表字段
                    if (isTableCol(colname))
                    {

                        // Puts a comma before every column after the first.
                        if (colCount > 0)
                        {
                            sql += ",";
                        }
                        colCount++;
                        sql += colname;

                    }
                }

            }
            // where 1=1 lets getWhereSql append each key as and COL = ?. Fields testId (KeyBean
            // TEST_ID) and operatorName give select TEST_ID,operatorName from T where 1=1  and
            // TEST_ID = ?. The value rows come from the where clause only.
            sql += " from " + tableName + " where 1=1 ";
            SqlValueBean whereSql = getWhereSql(queryBean);
            sql += whereSql.getSql();
            psv.setSql(sql);
            psv.setValIncType(whereSql.getValIncType());
            return psv;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // A DbException from getTableName or getWhereSql passes through unchanged. Any other
            // failure is wrapped with its message and cause.
            throw e instanceof DbException ? (DbException)e : new DbException(e.getMessage(), e);
        }
    }
    /**  
     * 将插入的bean转换为sql语句.<br>
     * 示例：<br>
     * @Column( value = {
     * @Col(name = "TEST_ID" ,emName = TEST_ID,stdName = "",type=ColTypeEnum.PK),
     * @Col(name = "OPERATOR_NAME" ,emName = OPERATOR_NAME,stdName = ""),
     * @Col(value = "V_TENANT_ID", emName = V_TENANTID, stdName = ColStdNameEnum.TENANTID) } )
     * public class TestBean extends AbsTableBean
     * {
     *   
     *    private static final long serialVersionUID = 1L;
     *  
     *    public enum Col implements EnumCols{TEST_ID,OPERATOR_NAME,V_TENANTID}
     *    @CreatPkSql(pkName=Col.TEST_ID,type=CreatPkTypeEnum.SEQUENCE,format="AA_AA.NEXTVAL",seq=SequenceBeanTest.class)
     *
     *    private KeyBean testId=new KeyBean(Col.TEST_ID);
     *    private String operatorName;
     *    private String v_tenantId;
     *    
     *    public String getOperatorName()
     *    {
     *       return operatorName;
     *    }<br>
     *    public void setOperatorName(String operatorName)
     *    {
     *       this.operatorName = operatorName;
     *    }<br>
     *    public String getV_tenantId()
     *    {
     *       return v_tenantId;
     *    }<br>
     *    public void setV_tenantId(String tenantId)
     *    {
     *       v_tenantId = tenantId;
     *    }
     *    public KeyBean getTestId()
     *    {
     *       return testId;
     *    }
     *    public void setTestId(KeyBean testId)
     *    {
     *       this.testId = testId;
     *    }
     *    
     * }
     * 
     * @param dataBeanObj 条件bean
     * @return sql 和参数
     * @throws DbException
     */
    public static SqlValueBean getInsertSql(Object dataBeanObj) throws DbException
    {
        SqlValueBean psv = new SqlValueBean();
        List value = new ArrayList();
        List type = new ArrayList();
        try
        {
            String tableName = getTableName(dataBeanObj);
            Class dataBeanClass = dataBeanObj.getClass();
            Field[] dataBeanField = dataBeanClass.getDeclaredFields();
            int fieldLen = 0;
            if (null != dataBeanField)
            {
                fieldLen = dataBeanField.length;
            }
            Method[] dataBeanMethod = dataBeanClass.getMethods();
            int n = 0;
            String sql = new StringBuffer("insert into  ").append(tableName).append("  (").toString();
            String sqltmp = ")values(";
            for (int i = 0; i < fieldLen; i++)
            {
                // 判断是否为表字段
                if (isTableCol(dataBeanField[i].getName()))
                {
                    Field f = dataBeanField[i];
                    boolean isKey = false;
                    // KeyBean fields are handled after the getter call; their column name and
                    // value come from the KeyBean rather than the field.
                    if (f.getType() == KeyBean.class)
                    {
                        isKey = true;
                    }
                    String fieldName = f.getName();
                    String methodName = new StringBuffer("get").append(fieldName).toString();
                    Object o = null;
                    boolean isDate = false;
                    Class cc = Object.class;
                    for (Method method : dataBeanMethod)
                    {
                        // The return type must equal the field type, and the name must be get plus
                        // the field name with case ignored, so operatorName finds getOperatorName.
                        // If several methods match, the last one wins. With no match, o stays null
                        // and the field is left out.
                        if (method.getReturnType() == f.getType() && method.getName().equalsIgnoreCase(methodName))
                        {
                            o = method.invoke(dataBeanObj, null);
                            cc = method.getReturnType();
                            // True only for a Date getter that returns non-null; the getter is
                            // invoked a second time to check this.
                            isDate = (method.getReturnType().equals(Date.class)&&method
                                .invoke(dataBeanObj, null) !=null);

                        }
                    }
                    // Null values are left out of both the column list and the value list. A bean
                    // whose table fields are all null gives insert into  T  ()values().
                    if (o != null)
                    {
                        if (isDate)
                        {
                            // 故作变通，先将Date数据类型转换成String赋值
                            o = String.valueOf(((Date)o).getTime());
                        }
                        if (isKey)
                        {
                            // The tag is forced to STRING whatever the key holds. An unset or
                            // empty key value aborts with DbException, so no insert is built
                            // without its key.
                            KeyBean kb = (KeyBean)o;
                            fieldName = kb.getName();
                            o = kb.getValue();
                            cc = String.class;
                            if (o == null || "".equals(o))
                            {
                                logger.error("主键{}未赋值",fieldName);
                                throw new DbException("主键" + fieldName + "未赋值");
                            }
                        }
                        // n counts the columns added so far, keeping the column list and the ?
                        // list in step; only the first entry of each goes in without a comma.
                        if (n == 0)
                            sql += fieldName;
                        else
                            sql += "," + fieldName;
                        if (n > 0)
                            sqltmp += ",";
                        sqltmp += "?";
                        value.add(o);
                        type.add(cc);
                        n++;
                    }

                }
            }
            // Example: key AB1 in testId and Tom in operatorName give insert into  T
            // (TEST_ID,operatorName)values(?,?). The rows are {STRING,AB1},{STRING,Tom}, and
            // v_tenantId is skipped by isTableCol.
            sqltmp += ")";
            sql += sqltmp;
            psv.setSql(sql);
            String[][] valIncType = DbBeanUtils.dealValIncType(value, type);
            psv.setValIncType(valIncType);
            return psv;
        }
        catch (SecurityException e)
        {
            // Reflection failures are printed and fall through to the generic DbException after
            // the catches. DbException from getTableName or the key check propagates directly.
            e.printStackTrace();
        }
        catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }
        catch (InvocationTargetException e)
        {
            e.printStackTrace();
        }
        throw new DbException("bean to sql is err, see the exception above");
    }
    /**
     * 将要修改的bean转换为sql语句.<br>
     * 示例：<br>
     * @Column( value = {
     * @Col(name = "TEST_ID" ,emName = TEST_ID,stdName = "",type=ColTypeEnum.PK),
     * @Col(name = "OPERATOR_NAME" ,emName = OPERATOR_NAME,stdName = "")
     * } )
     * public class TestBean extends AbsTableBean
     * {
     *   
     *    private static final long serialVersionUID = 1L;
     *  
     *    public enum Col implements EnumCols{TEST_ID,OPERATOR_NAME}
     *    
     *    private KeyBean testId=new KeyBean(Col.TEST_ID);
     *    private String operatorName;
     *    
     *    public String getOperatorName()
     *    {
     *       return operatorName;
     *    }<br>
     *    public void setOperatorName(String operatorName)
     *    {
     *       this.operatorName = operatorName;
     *    }<br>
     *    public KeyBean getTestId()
     *    {
     *       return testId;
     *    }
     *    public void setTestId(KeyBean testId)
     *    {
     *       this.testId = testId;
     *    }
     *    
     * }
     * 
     * <br>从上面的bean中生成的SQL语句 update tableName set operatorName = ? where 1=1 and TEST_ID = ?<br>
     * 
     * @param newObj 条件bean
     * @return sql 和参数
     * @throws DbException
     */

    public static SqlValueBean getUpdateSql(Object newObj) throws DbException
    {
        SqlValueBean psv = new SqlValueBean();
        List value = new ArrayList();
        List type = new ArrayList();
        try
        {
            String tableName = getTableName(newObj);
            Class newClass = newObj.getClass();
            Field[] newField = newClass.getDeclaredFields();
            int newfieldLen = 0;
            if (null != newField)
            {
                newfieldLen = newField.length;
            }
            Method[] dataBeanMethod = newClass.getMethods();
            int n = 0;
            String sql = new StringBuffer("update ").append(tableName).append(" set ").toString();
            // 获取主键名称
            List keyBeans = new ArrayList();
            // The first pass collects every KeyBean's column name. The second pass then also skips
            // a plain field whose Java name equals a key column, so key columns are never in the
            // set list.
            for (int i = 0; i < newfieldLen; i++)
            {
                Class cls = newField[i].getType();
                if (cls == KeyBean.class)
                {
                    newField[i].setAccessible(true);
                    KeyBean keybean = (KeyBean)newField[i].get(newObj);
                    keyBeans.add(keybean.getName());
                }

            }

            for (int i = 0; i < newfieldLen; i++)
            {
                Class cls = newField[i].getType();
                // 非主键字段
                if (!(cls == KeyBean.class) && !keyBeans.contains(newField[i].getName()) && isTableCol(newField[i].getName()))
                {
                    String fieldName = newField[i].getName();
                    String methodName = new StringBuffer("get").append(fieldName).toString();
                    Object o = null;

                    boolean isDate = false;
                    Class cc = Object.class;
                    for (Method method : dataBeanMethod)
                    {
                        // Only the name is matched here, case ignored; unlike the insert path, the
                        // return type is not checked.
                        if (method.getName().equalsIgnoreCase(methodName))
                        {
                            o = method.invoke(newObj, null);
                            cc = method.getReturnType();
                            isDate = method.getReturnType().equals(Date.class)
                                && method.invoke(newObj, null) != null;
                        }
                    }
                    // Null values are left out of the set list. If every non-key field is null,
                    // the text becomes update T set  where 1=1 followed by the key conditions.
                    if (o != null)
                    {
                        if (isDate)
                        {
                            // 故作变通，先将Date数据类型转换成String赋值
                            o = String.valueOf(((Date)o).getTime());
                        }
                        if (n == 0)
                            sql += fieldName + " = ";
                        else
                            sql += "," + fieldName + " = ";
                        sql += "?";
                        value.add(o);
                        type.add(cc);
                        n++;
                    }
                }
            }
            // where条件
            sql += " where 1=1 ";
            // Set values are listed first and the where key values are appended after them,
            // matching the order of the ? marks in the final text.
            SqlValueBean wherePsv = getWhereSql(newObj);
            sql += wherePsv.getSql();
            psv.setSql(sql);

            // 根据where条件 获取valIncType
            String[][] whValIncType = wherePsv.getValIncType();
            // The where rows already hold tag strings and value text, which dealValIncType maps
            // back to the same rows. Example: update T set operatorName = ? where 1=1  and TEST_ID
            // = ? with rows {STRING,Tom},{STRING,AB1}.
            int l = whValIncType.length;
            for (int i = 0; i < l; i++)
            {
                value.add(whValIncType[i][1]);
                type.add(whValIncType[i][0]);
            }
            String[][] valIncType = DbBeanUtils.dealValIncType(value, type);
            psv.setValIncType(valIncType);
            return psv;
        }
        catch (SecurityException e)
        {
            e.printStackTrace();
        }
        catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }
        catch (InvocationTargetException e)
        {
            e.printStackTrace();
        }
        throw new DbException("bean to sql is err, see the exception above");
    }
    /**
     * 将删除的bean转换为对应的sql语句.<br>
     * 示例：<br>
     * @Column( value = {
     * @Col(name = "TEST_ID" ,emName = TEST_ID,stdName = "",type=ColTypeEnum.PK),
     * @Col(name = "OPERATOR_NAME" ,emName = OPERATOR_NAME,stdName = "")
     * } )
     * public class TestBean extends AbsTableBean
     * {
     *   
     *    private static final long serialVersionUID = 1L;
     *  
     *    public enum Col implements EnumCols{TEST_ID,OPERATOR_NAME}
     *    
     *    private KeyBean testId=new KeyBean(Col.TEST_ID);
     *    private String operatorName;
     *    
     *    public String getOperatorName()
     *    {
     *       return operatorName;
     *    }<br>
     *    public void setOperatorName(String operatorName)
     *    {
     *       this.operatorName = operatorName;
     *    }<br>
     *    public KeyBean getTestId()
     *    {
     *       return testId;
     *    }
     *    public void setTestId(KeyBean testId)
     *    {
     *       this.testId = testId;
     *    }
     *    
     * }
     * 
     * <br>从上面的bean中生成的SQL语句 delete from tableName where 1=1 and TEST_ID = ?<br>
     * 
     * @param whereBean 条件bean
     * @return sql 和参数
     * @throws DbException
     */
    public static SqlValueBean getDeleteSql(Object whereBean) throws DbException
    {
        SqlValueBean psv = new SqlValueBean();
        try
        {
            String tableName = getTableName(whereBean);
            // getWhereSql throws when no KeyBean is filled, so this builder never yields a delete
            // without a key condition.
            SqlValueBean whereSql = getWhereSql(whereBean);
            String sql = "delete from " + tableName + " where 1=1 " + whereSql.getSql();
            psv.setSql(sql);
            psv.setValIncType(whereSql.getValIncType());
            return psv;
        }

        catch (IllegalArgumentException e)
        {
            // Reflection failures are printed and end in the generic DbException below.
            e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }
        catch (InvocationTargetException e)
        {
            e.printStackTrace();
        }
        throw new DbException("bean to sql is err, see the exception above");
    }
    /**
     * 将条件bean转换为sql
     * 
     * @param whereBean
     * @throws DbException
     */
    private static SqlValueBean getWhereSql(Object whereBean) throws IllegalArgumentException,
        IllegalAccessException, InvocationTargetException, DbException
    {
        SqlValueBean psv = new SqlValueBean();
        List value = new ArrayList();
        List type = new ArrayList();
        String sql = "";
        Class dataBeanClass = whereBean.getClass();
        Field[] dataBeanField = dataBeanClass.getDeclaredFields();
        int fieldLen = 0;
        if (null != dataBeanField)
        {
            fieldLen = dataBeanField.length;
        }
        Method[] dataBeanMethod = dataBeanClass.getMethods();
        // Only KeyBean fields that pass isTableCol add conditions, each as and COL = ? tagged
        // STRING; plain fields never filter.
        for (int i = 0; i < fieldLen; i++)
        {
            // 判断是否为表字段
            if (isTableCol(dataBeanField[i].getName()))
            {
                Class type1 = dataBeanField[i].getType();
                if (type1 == KeyBean.class)
                {
                    String fieldName = dataBeanField[i].getName();
                    String methodName = new StringBuffer("get").append(fieldName).toString();
                    Object o = null;
                    for (Method method : dataBeanMethod)
                    {
                        if (method.getReturnType() == dataBeanField[i].getType()
                            && method.getName().equalsIgnoreCase(methodName))
                        {
                            o = method.invoke(whereBean, null);
                        }
                    }
                    // The column name comes from the KeyBean returned by the getter, not from the
                    // field name.
                    fieldName = ((KeyBean)o).getName();
                    o = ((KeyBean)o).getValue();
                    // 主键不能为空
                    if (o == null || "".equals(o))
                    {
                        // A key whose value is null or empty string stops the whole build.
                        logger.error("premary key {} don't init... ",fieldName);
                        throw new DbException("premary key " + fieldName + " don't init... ");
                    }
                    sql += " and " + fieldName + " = ";
                    sql += "?";
                    value.add(o);
                    type.add(String.class);
                }

            }
        }
        // At least one key condition is required, so the clause never stays just where 1=1.
        if (value.size() == 0)
        {
            logger.error("bean {} don't have premary key",whereBean);
            throw new DbException("bean don't have premary key");
        }
        psv.setSql(sql);

        String[][] valIncType = DbBeanUtils.dealValIncType(value, type);
        psv.setValIncType(valIncType);

        return psv;
    }

    /**
     * 是否是表字段
     * 
     * @param colName
     * @return
     */
    private static boolean isTableCol(String colName)
    {
        // Names longer than two characters that start with v_, in any case, are not columns:
        // v_tenantId and V_X are excluded. v_ alone, being length 2, still counts as a column.
        if (colName.length() > 2 && colName.substring(0, 2).equalsIgnoreCase("v_"))
        {
            return false;
        }
        return true;
    }

    /**
     * Demonstrates getRealSql. The second value holds several $ signs, which filterDollarStr
     * escapes so they appear literally inside the quotes.
     */
    public static void main(String[] args) throws DbException
    {
        logger.info("---------------------------");
        String sql = "insert into xxx (aaa,bbb) values (?,?)";
        String[] value =
            {
                "id12345", "aaa$bbb$ccc$$dddd"};
        int l = value.length;
        String[][] values = new String[l][2];
        for (int i = 0; i < l; i++)
        {
            values[i][1] = value[i];
            values[i][0] = "STRING";
        }
        String resql = getRealSql(sql, values);
        logger.info(resql);
        sql = "delete form xxxtable";
        // The statement has no ?, so this call succeeds only when AbsDaoSupport.NULL_ARRAY has
        // length zero.
        resql = getRealSql(sql, AbsDaoSupport.NULL_ARRAY);
        logger.info(resql);

    }
}
