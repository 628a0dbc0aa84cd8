package com.talvofen.service.incoming.mchsync;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;
import com.talvofen.commons.FailCoding;
import com.talvofen.commons.XMLSign;
import com.talvofen.commons.baseinfo.BaseOperation;
import com.talvofen.domain.systems.SystemGlobalConfig;
import com.talvofen.supports.lib.Error;
import com.talvofen.supports.lib.F;
import com.talvofen.supports.lib.Json;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;
import java.util.UUID;

import javax.annotation.PostConstruct;
import javax.net.ssl.HttpsURLConnection;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.FastDateFormat;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.DependsOn;
import org.springframework.stereotype.Service;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

@Service
@DependsOn("ebeanServer")
public class WangsMerchSettleService {
    private Logger logger = LoggerFactory.getLogger(WangsMerchSettleService.class);
    private String ISV_ORG_ID;
    private String APP_ID;
    private String APP_PUB_KEY;
    private String APP_PRI_KEY;
    private String SFTP_USER;
    private String SFTP_PASSWORD;

    private final static String BOUNDARY = "----ULOFormBoundary5LyY57uc56eR5oqA";

    @PostConstruct
    public void InitParameter(){
        String value = Optional.ofNullable(BaseOperation.findSysGlobalcfg("WS_PARAMETER_SETTING",0))
                .map(SystemGlobalConfig::getValue)
                .orElse("");

        if(StringUtils.isNotBlank(value)){
            Map<String,String> map = Json.fromJson(Json.parse(value), Map.class);
            ISV_ORG_ID = map.get("ISV_ORG_ID");
            APP_ID     = map.get("APP_ID");
            APP_PUB_KEY= map.get("APP_PUB_KEY");
            APP_PRI_KEY= map.get("APP_PRI_KEY");
            SFTP_USER  = map.get("SFTP_USER");
            SFTP_PASSWORD = map.get("SFTP_PASSWORD");
        }
    }

    public F.Either<String, Error> uploadPhoto(File file,String photoType){
        try {

            HttpsURLConnection.setDefaultHostnameVerifier((hostname, sslSession) -> {
                if (hostname.equals("localhost")) {
                    return true;
                }else if(hostname.equals("fcsupergwlite.dl.alipaydev.com")){
                    return true;
                }
                return false;
            });

            URL url = new URL("https://fcsupergwlite.dl.alipaydev.com/ant/mybank/merchantprod/merchant/uploadphoto.htm");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Charset", "UTF-8");
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);

            StringBuffer contentBody = new StringBuffer("--" + BOUNDARY);
            String endBoundary = "\r\n--" + BOUNDARY + "--\r\n";
            Map<String, String> formData = new HashMap<>();
            formData.put("AppId", this.APP_ID);
            formData.put("Function", "ant.mybank.merchantprod.merchant.uploadphoto");
            formData.put("IsvOrgId", this.ISV_ORG_ID);

            Date date = new Date();
            String outTradeNo = FastDateFormat.getInstance("yyyyMMddHHmmssSSS").format(date);
            formData.put("OutTradeNo", outTradeNo);
            formData.put("PhotoType", photoType);
            formData.put("ReqTime", FastDateFormat.getInstance("yyyyMMddHHmmss").format(date));
            formData.put("Version", "1.0.0");
            logger.info("OutTradeNo:"+outTradeNo);
            StringBuffer source = new StringBuffer();
            source.append("AppId="+formData.get("AppId")+"&");
            source.append("Function="+formData.get("Function")+"&");
            source.append("IsvOrgId="+formData.get("IsvOrgId")+"&");
            source.append("OutTradeNo="+formData.get("OutTradeNo")+"&");
            source.append("PhotoType="+formData.get("PhotoType")+"&");
            source.append("ReqTime="+formData.get("ReqTime")+"&");
            source.append("Version="+formData.get("Version"));

            for (Map.Entry<String, String> entry : formData.entrySet()) {
                contentBody.append("\r\n").append("Content-Disposition: form-data" + "; name=\"").append(entry.getKey() + "\"").append("\r\n").append("\r\n").append(entry.getValue()).append("\r\n")
                        .append("--").append(BOUNDARY);
            }
            String data = source.toString();
            logger.info("data:"+data);
            PrivateKey privateKey = XMLSign.getPrivateKey(this.APP_PRI_KEY.getBytes());
            String sign = XMLSign.sign(URLEncoder.encode(data),privateKey);

            contentBody.append("\r\n").append("Content-Disposition: form-data"+ "; name=\"").append("Signature\"").append("\r\n").append("\r\n").append(sign).append("\r\n")
                    .append("--").append(BOUNDARY);


            String fileName = file.getCanonicalPath();

            contentBody.append("\r\n").append("Content-Disposition:form-data; name=\"").append("Picture\"; ").append("filename=\"")
                    .append(fileName + "\"").append("\r\n").append("Content-Type:application/octet-stream\r\n")
                    .append("\r\n");

            logger.info("文件上传-请求报文：\r\n" + contentBody.toString());

            OutputStream out = connection.getOutputStream();
            out.write(contentBody.toString().getBytes("UTF-8"));

            DataInputStream dis = new DataInputStream(new FileInputStream(file));
            byte[] bufferOut = new byte[(int) file.length()];
            int bytes = dis.read(bufferOut);
            out.write(bufferOut, 0, bytes);
            dis.close();
            out.write(endBoundary.getBytes("UTF-8"));
            out.flush();
            out.close();

            String strResponse = "";
            InputStream in = connection.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String strLine;
            while ((strLine = reader.readLine()) != null) {
                strResponse = strResponse + strLine + "\n";
            }
            logger.info("响应报文：\r\n" + strResponse);
            if(StringUtils.isNotBlank(strResponse)){
                Document document = XMLSign.getDocument(strResponse);
                Element rootElement = document.getDocumentElement();
                String resultStatus = rootElement.getElementsByTagName("ResultStatus").item(0).getFirstChild().getNodeValue();
                if("S".equals(resultStatus)){
                    return F.Either.Left(rootElement.getElementsByTagName("PhotoUrl").item(0).getFirstChild().getNodeValue());
                }else{
                    String resultCode = rootElement.getElementsByTagName("ResultCode").item(0).getFirstChild().getNodeValue();
                    String resultMsg = rootElement.getElementsByTagName("ResultMsg").item(0).getFirstChild().getNodeValue();
                    logger.error("ResultCode:"+resultCode+";ResultMsg"+resultMsg);
                    return F.Either.Right(new Error(555, resultMsg));
                }
            }else{
                return F.Either.Right(FailCoding.WANGS_MERCHANT_INSIDE_SYSTEM_ERROR);
            }

        } catch (Exception e) {
            logger.error("网商图片上传异常");
            return F.Either.Right(FailCoding.WANGS_MERCHANT_PHOTO_UPLOAD_ERROR);
        }
    }

    public F.Either<Boolean, Error> sendSMS(Map<String,String> formData){
        try {
            F.Either<String,Error>  rest = doPost(formData,HTTP.SEND_SMS_CODE);
            if(rest.left.isDefined()){
                Document document = XMLSign.getDocument(rest.left.get());
                Element rootElement = document.getDocumentElement();
                String resultStatus = rootElement.getElementsByTagName("ResultStatus").item(0).getFirstChild().getNodeValue();
                if("S".equals(resultStatus)){
                    return F.Either.Left(true);
                }else{
                    String resultCode = rootElement.getElementsByTagName("ResultCode").item(0).getFirstChild().getNodeValue();
                    String resultMsg = rootElement.getElementsByTagName("ResultMsg").item(0).getFirstChild().getNodeValue();
                    logger.error("ResultCode:"+resultCode+";ResultMsg"+resultMsg);
                    return F.Either.Right(new Error(555, resultMsg));
                }
            }else{
                return F.Either.Right(FailCoding.WANGS_MERCHANT_INSIDE_SYSTEM_ERROR);
            }

        } catch (Exception e) {
            logger.error("网商商户信息查询异常");
            return F.Either.Right(FailCoding.WANGS_MERCHANT_SEARCH_ERROR);
        }
    }

    public F.Either<String, Error> register(Map<String,String> formData){

        try {
            F.Either<String,Error>  rest = doPost(formData,HTTP.REGISTER);

            if(rest.left.isDefined()){
                Document document = XMLSign.getDocument(rest.left.get());
                Element rootElement = document.getDocumentElement();
                String resultStatus = rootElement.getElementsByTagName("ResultStatus").item(0).getFirstChild().getNodeValue();
                if("S".equals(resultStatus)){
                    return F.Either.Left(rootElement.getElementsByTagName("OrderNo").item(0).getFirstChild().getNodeValue());
                }else{
                    String resultCode = rootElement.getElementsByTagName("ResultCode").item(0).getFirstChild().getNodeValue();
                    String resultMsg = rootElement.getElementsByTagName("ResultMsg").item(0).getFirstChild().getNodeValue();
                    logger.error("ResultCode:"+resultCode+";ResultMsg"+resultMsg);
                    return F.Either.Right(new Error(555, resultMsg));
                }
            }else{
                return F.Either.Right(FailCoding.WANGS_MERCHANT_INSIDE_SYSTEM_ERROR);
            }

        } catch (Exception e) {
            logger.error("网商商户入驻异常");
            return F.Either.Right(FailCoding.WANGS_MERCHANT_SETTLED_ERROR);
        }
    }

    public F.Either<String, Error> registerQuery(Map<String,String> formData){
        try {
            F.Either<String,Error>  rest = doPost(formData,HTTP.REGISTER_QUERY);
            if(rest.left.isDefined()){
                Document document = XMLSign.getDocument(rest.left.get());
                Element rootElement = document.getDocumentElement();
                String resultStatus = rootElement.getElementsByTagName("ResultStatus").item(0).getFirstChild().getNodeValue();

                if("S".equals(resultStatus)){
                    Integer registerStatus = Integer.valueOf(rootElement.getElementsByTagName("RegisterStatus").item(0).getFirstChild().getNodeValue());
                    switch (registerStatus){
                        case 1:
                            return F.Either.Left(rootElement.getElementsByTagName("MerchantId").item(0).getFirstChild().getNodeValue());
                        case 2:
                            return F.Either.Right(FailCoding.ALIPAY_MERCHANT_FAIL_ERROR);
                        case 0:
                            return F.Either.Right(FailCoding.ALIPAY_MERCHANT_AUDIT_ERROR);
                    }

                }else{
                    String resultCode = rootElement.getElementsByTagName("ResultCode").item(0).getFirstChild().getNodeValue();
                    String resultMsg = rootElement.getElementsByTagName("ResultMsg").item(0).getFirstChild().getNodeValue();
                    logger.error("ResultCode:"+resultCode+";ResultMsg"+resultMsg);
                    return F.Either.Right(new Error(555, resultMsg));
                }
            }else{
                return F.Either.Right(FailCoding.WANGS_MERCHANT_INSIDE_SYSTEM_ERROR);
            }

        } catch (Exception e) {
            logger.error("网商入驻查询异常");
            return F.Either.Right(FailCoding.WANGS_MERCHANT_SETTLED_SEARCH_ERROR);
        }
        return F.Either.Right(FailCoding.WANGS_MERCHANT_INSIDE_SYSTEM_ERROR);
    }

    public F.Either<Boolean, Error> updateMerchant(Map<String,String> formData){

        try {

            F.Either<String,Error>  rest = doPost(formData,HTTP.UPDATE_MERCHANT);
            if(rest.left.isDefined()){
                Document document = XMLSign.getDocument(rest.left.get());
                Element rootElement = document.getDocumentElement();
                String resultStatus = rootElement.getElementsByTagName("ResultStatus").item(0).getFirstChild().getNodeValue();
                if("S".equals(resultStatus)){
                    return F.Either.Left(true);
                }else{
                    String resultCode = rootElement.getElementsByTagName("ResultCode").item(0).getFirstChild().getNodeValue();
                    String resultMsg = rootElement.getElementsByTagName("ResultMsg").item(0).getFirstChild().getNodeValue();
                    logger.error("ResultCode:"+resultCode+";ResultMsg"+resultMsg);
                    return F.Either.Right(new Error(555, resultMsg));
                }
            }else{
                return F.Either.Right(FailCoding.WANGS_MERCHANT_INSIDE_SYSTEM_ERROR);
            }

        } catch (Exception e) {
            logger.error("网商商户信息修改异常");
            return F.Either.Right(FailCoding.ALIPAY_MERCHANT_UPDATE_ERROR);
        }
    }

    public F.Either<Boolean, Error> query(Map<String,String> formData){

        try {


            F.Either<String,Error> rest = doPost(formData,HTTP.QUERY);
            if(rest.left.isDefined()){
                Document document = XMLSign.getDocument(rest.left.get());
                Element rootElement = document.getDocumentElement();
                String resultStatus = rootElement.getElementsByTagName("ResultStatus").item(0).getFirstChild().getNodeValue();
                if("S".equals(resultStatus)){
                    return F.Either.Left(true);
                }else{
                    String resultCode = rootElement.getElementsByTagName("ResultCode").item(0).getFirstChild().getNodeValue();
                    String resultMsg = rootElement.getElementsByTagName("ResultMsg").item(0).getFirstChild().getNodeValue();
                    logger.error("ResultCode:"+resultCode+";ResultMsg"+resultMsg);
                    return F.Either.Right(new Error(555, resultMsg));
                }
            }else{
                return F.Either.Right(FailCoding.WANGS_MERCHANT_INSIDE_SYSTEM_ERROR);
            }

        } catch (Exception e) {
            logger.error("网商商户信息查询异常");
            return F.Either.Right(FailCoding.WANGS_MERCHANT_SEARCH_ERROR);
        }
    }

    /**
     * 下载对账信息
     */
    public F.Either<File,Error> downLoad(String date) {
        Session session = null;
        try {
            String fileName = "/home/isvrecon/sftp_root/isv/" + ISV_ORG_ID + "/" + date + "/" + ISV_ORG_ID + "_" + date + ".txt";
            // 创建JSch对象
            JSch jSch = new JSch();
            // 根据用户名，主机ip，端口获取一个Session对象
            session = jSch.getSession(SFTP_USER, "fcsftp.mybank.cn", 8080);
            session.setPassword(SFTP_PASSWORD);

            session.setTimeout(60000);

            Properties properties = new Properties();
            properties.put("StrictHostKeyChecking", "no");
            // 给Session添加配置参数
            session.setConfig(properties);
            session.connect();
            ChannelSftp channel = (ChannelSftp)session.openChannel("sftp");
            channel.connect();
            File file = new File(System.getProperty("java.io.tmpdir"), ISV_ORG_ID + "_" + date + ".txt");
            channel.get(fileName, file.getPath());
            return F.Either.Left(file);
        } catch (JSchException | SftpException e) {
            logger.error("网商对账文件下载异常", e);
            return F.Either.Right(FailCoding.WANGS_MERCHANT_INSIDE_SYSTEM_ERROR);
        } finally {
            if (session != null) {
                session.disconnect();
            }
        }
    }

    public F.Either<String,Error> doPost(Map<String,String> formData,String function){
        try {
            UUID uuid = UUID.randomUUID();
            String xmlData = HTTP.getXML(formData,this.APP_ID,function,uuid.toString());
            logger.info("请求报文:\r\n"+xmlData);

            PrivateKey privateKey = XMLSign.getPrivateKey(this.APP_PRI_KEY.getBytes());
            String xmlWithSign = XMLSign.signXmlMessage(xmlData,"request",privateKey);
            String response = HTTP.post(xmlWithSign);
            logger.info("应答报文:\r\n"+response);

            PublicKey publicKey = XMLSign.getPublicKey(this.APP_PUB_KEY.getBytes());
            if(XMLSign.verifyXmlMessage(response,publicKey)){
                return F.Either.Left(response);
            }
            return F.Either.Right(FailCoding.AUTOGRAPH_VALIDATE_FAIL_ERROR);
        } catch (Exception e) {
            logger.error("请求网商服务器异常");
            return F.Either.Right(FailCoding.ALIPAY_MERCHANT_REQUEST_FAIL_ERROR);
        }
    }

    private static class HTTP {
        final static String SEND_SMS_CODE = "ant.mybank.merchantprod.sendsmscode";
        final static String REGISTER = "ant.mybank.merchantprod.merchant.register";
        final static String REGISTER_QUERY = "ant.mybank.merchantprod.merchant.register.query";
        final static String UPDATE_MERCHANT = "ant.mybank.merchantprod.merchant.updateMerchant";
        final static String QUERY = "ant.mybank.merchantprod.merchant.query";

        static {
            HttpsURLConnection.setDefaultHostnameVerifier((hostname, sslSession) -> {
                if (hostname.equals("localhost")) {
                    return true;
                }else if(hostname.equals("fcsupergw.dl.alipaydev.com")){
                    return true;
                }
                return false;
            });
        }

        static String post(String xmlWithSign) throws Exception {
            URL url = new URL("https://fcsupergw.dl.alipaydev.com/open/api/common/request2.htm");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "text/xml;");
            OutputStream out = connection.getOutputStream();
            out.write(xmlWithSign.getBytes());
            out.flush();
            out.close();
            String strResponse = "";
            InputStream in = connection.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String strLine;
            while ((strLine = reader.readLine()) != null) {
                strResponse = strResponse + strLine + "\n";
            }
            return strResponse;
        }

        static String getXML(Map<String,String> map,String appid,String function,String reqMsgId){

            StringBuffer xml = new StringBuffer();
            xml.append("<document>");
            xml.append("<request>");
            xml.append("<head>");
            xml.append("<Appid>" + appid + "</Appid>");
            xml.append("<Function>" + function + "</Function>");
            xml.append("<InputCharset>UTF-8</InputCharset>");
            xml.append("<ReqMsgId>" + reqMsgId + "</ReqMsgId>");
            System.out.println(reqMsgId);
            xml.append("<RespTime>" + FastDateFormat.getInstance("yyyyMMddHHmmss").format(new Date()) + "</RespTime>");
            xml.append("<Version>1.0.0</Version>");
            xml.append("</head>");
            xml.append("<body>");
            map.entrySet().stream().forEach(
                    entry -> xml.append("<"+entry.getKey()+">"+entry.getValue()+"</"+entry.getKey()+">")
            );
            xml.append("</body>");
            xml.append("</request>");
            xml.append("</document>");

            return xml.toString();
        }
    }
}
