<%@ page contentType="text/html;charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- queue access without a page of its own (QueueAccessServlet) --%>
<h1>Queue access</h1>
<p><a href="<c:out value='${empty exitlink ? "/quemsg/queues" : exitlink}'/>">Continue</a></p>
